/*
 * Decodes and decrypts values bundled as asset files, and provides two reversible byte transforms
 * for strings. The asset readers open a file, collect all of its bytes through
 * getBytesFromInputStream, Base64-decode them and run an AES Cipher built from generateKey.
 * encrypt runs the same AES and Base64 steps in the other direction, and
 * encryptIecString/decryptIecString wrap a byte-wise XOR with Base64. When a step fails, the
 * methods print the stack trace and return fallback values instead of throwing.
 */
package com.evtemex.electriccompany.utils;

import android.content.res.AssetManager;
import android.util.Base64;

import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static final String TAG = "CryptoUtils";

    /**
     * Reads the "data.bin" asset, Base64-decodes it and AES-decrypts it. The text is turned into a
     * String with the platform default charset and split on commas, so "a,b" yields ["a","b"].
     * Java's split drops trailing empty parts, so the array length depends on the text. If any
     * caught exception occurs, the result is a two-element array of empty strings.
     */
    public static String[] getUserNameAndPassword() {
        try {
            AssetManager assetManager = ElectricApplication.getContext().getAssets();
            InputStream dataBinStream = assetManager.open("data.bin");
            Key key = generateKey("".getBytes());
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] encryptedValue = Base64.decode(getBytesFromInputStream(dataBinStream), Base64.DEFAULT);
            byte[] decryptValue = cipher.doFinal(encryptedValue);
            String decryptedValue = new String(decryptValue);
            dataBinStream.close();
            return decryptedValue.split(",");
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | IOException e) {
            e.printStackTrace();
        }
        return new String[]{"", ""};
    }

    /**
     * Reads the stream to its end in chunks whose size comes from available(), and appends each
     * chunk read to an in-memory buffer.
     */
    private static byte[] getBytesFromInputStream(InputStream is) throws IOException {
        byte[] buffer;
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        buffer = new byte[is.available()];
        int len;
        // read bytes from the input stream and store them in buffer
        while ((len = is.read(buffer)) != -1) {
            // write bytes from the buffer into output stream
            byteBuffer.write(buffer, 0, len);
        }

        byteBuffer.flush();
        return byteBuffer.toByteArray();
    }

    /**
     * Wraps the given bytes directly as an AES key, without hashing or deriving them first.
     */
    private static Key generateKey(byte[] _keyValue) {
        return new SecretKeySpec(_keyValue, "AES");
    }

    /**
     * Follows the same asset-decrypt steps as getUserNameAndPassword, but decodes the bytes as
     * UTF-8 and returns a single string. The result is "" unless every step succeeds.
     */
    public static String getOktaPassword() {
        String decryptedValue = "";
        try {
            String key = "";
            AssetManager assetManager = ElectricApplication.getContext().getAssets();
            InputStream dataBinStream = assetManager.open("");
            Key key2 = generateKey(key.getBytes());
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key2);
            byte[] encryptedValue = Base64.decode(getBytesFromInputStream(dataBinStream), Base64.DEFAULT);
            byte[] decryptValue = cipher.doFinal(encryptedValue);
            decryptedValue = new String(decryptValue, StandardCharsets.UTF_8);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | IOException e) {
            e.printStackTrace();
        }
        return decryptedValue;
    }

    /**
     * Encrypts the UTF-8 bytes of the value with AES and returns them as Base64. With
     * Base64.DEFAULT, the encoded output is wrapped into lines and ends with a line break.
     */
    public static String encrypt(String value)  {
        Key key = generateKey(new byte[]{0});
        String encryptedValue;
        Cipher c = null;
        try {
            c = Cipher.getInstance("AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {
            c.init(Cipher.ENCRYPT_MODE, key);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        byte[] encryptedByteValue = new byte[0];
        try {
            encryptedByteValue = c.doFinal(value.getBytes(StandardCharsets.UTF_8));
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        encryptedValue = Base64.encodeToString(encryptedByteValue, Base64.DEFAULT);
        return encryptedValue;
    }

    /**
     * Reverses encryptIecString. The input is URL-decoded first, so it is expected in URL-encoded
     * form; a '+' left unencoded would turn into a space before Base64 decoding. Any exception
     * gives "".
     */
    public static String decryptIecString(String encryptedUrlSecret) {
        try {
            String encryptedSecrets = URLDecoder.decode(encryptedUrlSecret, StandardCharsets.UTF_8.name());
            byte[] secureData = Base64.decode(encryptedSecrets, Base64.DEFAULT);
            if (secureData == null) return "";
            for (int i = 0; i < secureData.length; i++) {
                // XOR with 13 undoes itself: 0x4C ^ 13 gives back 0x41.
                secureData[i] = (byte) (secureData[i] ^ 13);
            }
            return new String(secureData, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Turns each UTF-8 byte into byte ^ 13 and Base64-encodes the result, without URL encoding.
     * For example, "A" (0x41) becomes 0x4C, which encodes to "TA==" followed by a line break.
     */
    public static String encryptIecString(String secrets) {
        byte[] secureData = secrets.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < secureData.length; i++) {
            secureData[i] = (byte) (secureData[i] ^ 13);
        }
        return Base64.encodeToString(secureData, Base64.DEFAULT);
    }
}
