/*
 * Lists the barcode symbologies as enum constants, each carrying a text that serves as its @Json
 * name and as the string fromValue accepts. A static map from text to constant is filled once when
 * the enum class is initialized, and fromValue looks up that map. value() and toString() both
 * return the same text. The text does not always equal the constant's name, so conversions should
 * use these methods rather than name() or valueOf().
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.HashMap;

/**
 * The barcode formats that can be scanned.
 */
public enum BarcodeFormat {

    /**
     * All barcode types enabled
     */
    @Json(name = "ALL")
    ALL("ALL"),

    @Json(name = "ONE_D_INVERSE")
    ONE_D_INVERSE("ONE_D_INVERSE"),

    @Json(name = "AZTEC")
    AZTEC("AZTEC"),

    @Json(name = "AZTEC_INVERSE")
    AZTEC_INVERSE("AZTEC_INVERSE"),

    @Json(name = "BOOKLAND")
    BOOKLAND("BOOKLAND"),

    @Json(name = "CODABAR")
    CODABAR("CODABAR"),

    @Json(name = "CODE_11")
    CODE_11("CODE_11"),

    @Json(name = "CODE_32")
    CODE_32("CODE_32"),

    @Json(name = "CODE_39")
    CODE_39("CODE_39"),

    @Json(name = "CODE_93")
    CODE_93("CODE_93"),

    @Json(name = "CODE_128")
    CODE_128("CODE_128"),

    @Json(name = "DATABAR")
    DATABAR("DATABAR"),

    @Json(name = "COUPON")
    COUPON("COUPON"),

    @Json(name = "DATA_MATRIX")
    DATA_MATRIX("DATA_MATRIX"),

    @Json(name = "DISCRETE_2_5")
    DISCRETE_2_5("DISCRETE_2_5"),

    @Json(name = "DOT_CODE")
    DOT_CODE("DOT_CODE"),

    @Json(name = "EAN_8")
    EAN_8("EAN_8"),

    @Json(name = "EAN_13")
    EAN_13("EAN_13"),

    /**
     * The text GS1_QR_CODE differs from the constant name GS_1_QR_CODE, so valueOf("GS1_QR_CODE")
     * throws while fromValue("GS1_QR_CODE") returns this constant.
     */
    @Json(name = "GS1_QR_CODE")
    GS_1_QR_CODE("GS1_QR_CODE"),

    @Json(name = "GS1_128")
    GS_1_128("GS1_128"),

    @Json(name = "ITF")
    ITF("ITF"),

    @Json(name = "ISSN_EAN")
    ISSN_EAN("ISSN_EAN"),

    @Json(name = "ISBT_128")
    ISBT_128("ISBT_128"),

    @Json(name = "KIX")
    KIX("KIX"),

    @Json(name = "MATRIX_2_5")
    MATRIX_2_5("MATRIX_2_5"),

    @Json(name = "MSI")
    MSI("MSI"),

    @Json(name = "MICRO_QR")
    MICRO_QR("MICRO_QR"),

    @Json(name = "MICRO_PDF")
    MICRO_PDF("MICRO_PDF"),

    @Json(name = "PDF_417")
    PDF_417("PDF_417"),

    @Json(name = "POST_UK")
    POST_UK("POST_UK"),

    @Json(name = "QR_CODE")
    QR_CODE("QR_CODE"),

    @Json(name = "QR_INVERSE")
    QR_INVERSE("QR_INVERSE"),

    @Json(name = "RSS_14")
    RSS_14("RSS_14"),

    @Json(name = "RSS_EXPANDED")
    RSS_EXPANDED("RSS_EXPANDED"),

    @Json(name = "TRIOPTIC")
    TRIOPTIC("TRIOPTIC"),

    @Json(name = "UPC_A")
    UPC_A("UPC_A"),

    @Json(name = "UPC_E")
    UPC_E("UPC_E"),

    @Json(name = "UPC_EAN_EXTENSION")
    UPC_EAN_EXTENSION("UPC_EAN_EXTENSION"),

    @Json(name = "UPU_FICS")
    UPU_FICS("UPU_FICS"),

    /**
     * Here too the text USPS_4CB differs from the name USPS_4_CB, as GS1_128 does for GS_1_128.
     */
    @Json(name = "USPS_4CB")
    USPS_4_CB("USPS_4CB"),

    @Json(name = "US_PLANET")
    US_PLANET("US_PLANET"),

    @Json(name = "US_POSTNET")
    US_POSTNET("US_POSTNET"),

    @Json(name = "MAXICODE")
    MAXICODE("MAXICODE");

    private final String text;
    /**
     * Raw HashMap keyed by text; the static block below fills it after every constant exists, and
     * nothing else writes to it.
     */
    private static final HashMap valueMap = new HashMap();

    static {
        // Two constants sharing a text would leave only the later one in the map, so each text
        // must stay unique.
        for (BarcodeFormat mode : values()) {
            valueMap.put(mode.text, mode);
        }
    }

    BarcodeFormat(String text) {
        this.text = text;
    }

    /**
     * Get the value of this enum
     *
     * @return The enum value
     */
    public String value() {
        return this.text;
    }

    /**
     * Create an enum from a given text value
     *
     * @param text The text to turn into an enum
     * @return The enum
     */
    public static BarcodeFormat fromValue(String text) {
        // An unknown text, or null, gives a null lookup and then an IllegalArgumentException whose
        // message is that text, e.g. fromValue("QR") throws with message QR.
        BarcodeFormat val = (BarcodeFormat) BarcodeFormat.valueMap.get(text);

        if (val == null) {
            throw new IllegalArgumentException(text);
        }

        return val;
    }

    @Override
    public String toString() {
        // Returning the text makes string concatenation and list printing show the JSON form, not
        // the constant name.
        return text;
    }
}
