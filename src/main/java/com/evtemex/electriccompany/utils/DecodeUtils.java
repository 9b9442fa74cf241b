/*
 * Decodes the claims of a token string into a JSONObject. It cuts out the text after the id_token=
 * marker, stores it in the application singleton, and base64url-decodes the second dot-separated
 * segment.
 */
package com.evtemex.electriccompany.utils;

import android.util.Base64;

import com.evtemex.electriccompany.utils.global.ElectricApplication;

import org.json.JSONObject;

public class DecodeUtils {

    private static String base64UrlDecodeWithJwt(String s) {

        String decodeuurlbased64 = s.replace('-', '+')
                .replace('_', '/');
        // Restores the padding that base64url drops. For example, a 6-character segment (6 % 4 =
        // 2) gets "==" to reach 8. A remainder of 1 cannot be valid base64 and yields null.
        switch (s.length() % 4) {
            case 0:
                break;
            case 2:
            decodeuurlbased64 += "==";
                break;
            case 3:
            decodeuurlbased64 += "=";
                break;
            default:
                return null;
        }
        return new String(Base64.decode(decodeuurlbased64, Base64.DEFAULT));
        }

    public static JSONObject decodeJWTToJSONObject(String idTokenKey) throws Exception {

        // Get idToken from JWT as String
        int idTokenIndex = idTokenKey.indexOf("id_token=");
        String idToken = idTokenKey.substring(idTokenIndex + 9);
        // Store the JWT in the application
        ElectricApplication.getInstance().setJwtTokenFromOkta(idToken);

        String[] jwtElements = idToken.split("\\.");
        String jwtClaims = jwtElements[1];

        jwtClaims = base64UrlDecodeWithJwt(jwtClaims);

        return new JSONObject(jwtClaims);
    }


}
