/*
 * Wraps the list of barcodes from one result under the JSON key "barcodes", with equality, hashing
 * and printing based on that list alone.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class BarcodeResult {

    @Json(name = "barcodes")
    private List<Barcode> barcodes = new ArrayList<Barcode>();

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof BarcodeResult) == false) {
            return false;
        }
        BarcodeResult rhs = ((BarcodeResult) obj);
        // Lists compare element by element in order, each pair through Barcode.equals.
        return (((barcodes == rhs.barcodes)||((barcodes!= null)&&barcodes.equals(rhs.barcodes)))&&true);
    }

    public List<Barcode> getBarcodes() {
        return barcodes;
    }

    @Override
    public int hashCode() {
        // An empty list hashes to 1, which gives 32, while a null list gives 31.
        return ((barcodes == null) ? 0 :barcodes.hashCode())+31;
    }

    public void setBarcodes(List<Barcode> barcodes) {
        this.barcodes = barcodes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(BarcodeResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("barcodes");
        sb.append('=');
        // The list prints each Barcode through its own toString, inside the list's brackets.
        sb.append((barcodes == null)?"<null>":barcodes);
        sb.append(',');
        // replace the trailing separator with the closing bracket
        if (sb.charAt(sb.length()-1) == ',') {
            sb.setCharAt(sb.length()-1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
