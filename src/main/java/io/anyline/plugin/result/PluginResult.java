/*
 * Holds one scan result as read from JSON through Moshi, whose @Json annotations bind each field
 * to the JSON key of the same name. It has one slot per result kind plus shared metadata: blob
 * key, plugin id, crop rectangle and confidence. Getters and setters give plain field access with
 * no checks, so any slot may be null. equals and hashCode walk the same nineteen fields in one
 * fixed order, while toString prints them in declaration order. Nested results are compared,
 * hashed and printed through their own methods, so the value semantics here reach only as deep as
 * those types provide.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class PluginResult {

    /**
     * The two identifier strings, like every field here except confidence, start as null on an
     * object made with new and stay null until a setter assigns them.
     */
    @Json(name = "blobKey")
    private String blobKey;
    @Json(name = "pluginID")
    private String pluginID;
    @Json(name = "cropRect")
    private CropRect cropRect;
    /**
     * The per-kind result slots from here down to vinResult are independent: nothing in this class
     * requires or checks that only one is set. Two objects with different sets of filled slots are
     * never equal.
     */
    @Json(name = "barcodeResult")
    private BarcodeResult barcodeResult;
    @Json(name = "universalIdResult")
    private UniversalIdResult universalIdResult;
    @Json(name = "vehicleRegistrationCertificateResult")
    private VehicleRegistrationCertificateResult vehicleRegistrationCertificateResult;
    @Json(name = "mrzResult")
    private MrzResult mrzResult;
    @Json(name = "licensePlateResult")
    private LicensePlateResult licensePlateResult;
    @Json(name = "japaneseLandingPermissionResult")
    private JapaneseLandingPermissionResult japaneseLandingPermissionResult;
    @Json(name = "meterResult")
    private MeterResult meterResult;
    @Json(name = "odometerResult")
    private OdometerResult odometerResult;
    @Json(name = "ocrResult")
    private OcrResult ocrResult;
    @Json(name = "tinResult")
    private TinResult tinResult;
    @Json(name = "tireSizeResult")
    private TireSizeResult tireSizeResult;
    @Json(name = "tireMakeResult")
    private TireMakeResult tireMakeResult;
    @Json(name = "commercialTireIdResult")
    private CommercialTireIdResult commercialTireIdResult;
    @Json(name = "containerResult")
    private ContainerResult containerResult;
    @Json(name = "vinResult")
    private VinResult vinResult;
    /**
     * Starts at -1 rather than null on an object made with new, so an unset confidence prints as
     * confidence=-1 and feeds -1 into hashCode. Only an explicit setConfidence(null) makes it
     * null.
     */
    @Json(name = "confidence")
    private Integer confidence = -1;

    /**
     * Returns true at once for the same reference. It returns false for null or for anything that
     * is not a PluginResult, since instanceof is false for null. Otherwise each nested if checks
     * one field, and the innermost return true is reached only when all nineteen match; any
     * mismatch drops through to the final return false.
     */
    @Override
    public boolean equals(final java.lang.Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PluginResult)) {
            return false;
        }
        PluginResult rhs = ((PluginResult) other);
        // Each field test is null-safe: two nulls match through ==, a null on this side never
        // matches a non-null, and otherwise the field's own equals decides. The order of these
        // checks only changes how soon a mismatch exits, not the result.
        if ((this.vehicleRegistrationCertificateResult == rhs.vehicleRegistrationCertificateResult || (this.vehicleRegistrationCertificateResult != null && this.vehicleRegistrationCertificateResult.equals(rhs.vehicleRegistrationCertificateResult)))) {
            if ((this.cropRect == rhs.cropRect || (this.cropRect != null && this.cropRect.equals(rhs.cropRect)))) {
                if ((this.commercialTireIdResult == rhs.commercialTireIdResult || (this.commercialTireIdResult != null && this.commercialTireIdResult.equals(rhs.commercialTireIdResult)))) {
                    if ((this.ocrResult == rhs.ocrResult || (this.ocrResult != null && this.ocrResult.equals(rhs.ocrResult)))) {
                        if ((this.pluginID == rhs.pluginID || (this.pluginID != null && this.pluginID.equals(rhs.pluginID)))) {
                            if ((this.mrzResult == rhs.mrzResult || (this.mrzResult != null && this.mrzResult.equals(rhs.mrzResult)))) {
                                // For the boxed confidence, == only catches the same object or
                                // both null. Two distinct Integer objects holding the same value,
                                // such as 500 and 500, fall through to Integer.equals, which
                                // compares the numbers.
                                if ((this.confidence == rhs.confidence || (this.confidence != null && this.confidence.equals(rhs.confidence)))) {
                                    if ((this.odometerResult == rhs.odometerResult || (this.odometerResult != null && this.odometerResult.equals(rhs.odometerResult)))) {
                                        if ((this.japaneseLandingPermissionResult == rhs.japaneseLandingPermissionResult || (this.japaneseLandingPermissionResult != null && this.japaneseLandingPermissionResult.equals(rhs.japaneseLandingPermissionResult)))) {
                                            if ((this.tinResult == rhs.tinResult || (this.tinResult != null && this.tinResult.equals(rhs.tinResult)))) {
                                                if ((this.meterResult == rhs.meterResult || (this.meterResult != null && this.meterResult.equals(rhs.meterResult)))) {
                                                    if ((this.tireSizeResult == rhs.tireSizeResult || (this.tireSizeResult != null && this.tireSizeResult.equals(rhs.tireSizeResult)))) {
                                                        if ((this.tireMakeResult == rhs.tireMakeResult || (this.tireMakeResult != null && this.tireMakeResult.equals(rhs.tireMakeResult)))) {
                                                            if ((this.licensePlateResult == rhs.licensePlateResult || (this.licensePlateResult != null && this.licensePlateResult.equals(rhs.licensePlateResult)))) {
                                                                if ((this.containerResult == rhs.containerResult || (this.containerResult != null && this.containerResult.equals(rhs.containerResult)))) {
                                                                    if ((this.blobKey == rhs.blobKey || (this.blobKey != null && this.blobKey.equals(rhs.blobKey)))) {
                                                                        if ((this.barcodeResult == rhs.barcodeResult || (this.barcodeResult != null && this.barcodeResult.equals(rhs.barcodeResult)))) {
                                                                            if ((this.universalIdResult == rhs.universalIdResult || (this.universalIdResult != null && this.universalIdResult.equals(rhs.universalIdResult)))) {
                                                                                if ((this.vinResult == rhs.vinResult || (this.vinResult != null && this.vinResult.equals(rhs.vinResult)))) {
                                                                                    return true;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each getter returns the stored reference, not a copy. If the nested type is mutable, a
     * change made through it also changes what this object's equals and hashCode see.
     */
    public BarcodeResult getBarcodeResult() {
        return barcodeResult;
    }

    public String getBlobKey() {
        return blobKey;
    }

    public CommercialTireIdResult getCommercialTireIdResult() {
        return commercialTireIdResult;
    }

    public Integer getConfidence() {
        return confidence;
    }

    public ContainerResult getContainerResult() {
        return containerResult;
    }

    public CropRect getCropRect() {
        return cropRect;
    }

    public JapaneseLandingPermissionResult getJapaneseLandingPermissionResult() {
        return japaneseLandingPermissionResult;
    }

    public LicensePlateResult getLicensePlateResult() {
        return licensePlateResult;
    }

    public MeterResult getMeterResult() {
        return meterResult;
    }

    public MrzResult getMrzResult() {
        return mrzResult;
    }

    public OcrResult getOcrResult() {
        return ocrResult;
    }

    public OdometerResult getOdometerResult() {
        return odometerResult;
    }

    public String getPluginID() {
        return pluginID;
    }

    public TinResult getTinResult() {
        return tinResult;
    }

    public TireMakeResult getTireMakeResult() {
        return tireMakeResult;
    }

    public TireSizeResult getTireSizeResult() {
        return tireSizeResult;
    }

    public UniversalIdResult getUniversalIdResult() {
        return universalIdResult;
    }

    public VehicleRegistrationCertificateResult getVehicleRegistrationCertificateResult() {
        return vehicleRegistrationCertificateResult;
    }

    public VinResult getVinResult() {
        return vinResult;
    }

    /**
     * Folds the same nineteen fields as equals, in the same order, as result = result * 31 +
     * fieldHash starting from 1, with null counted as 0, so objects that are equal get equal
     * hashes. For example, with the first two fields null the first steps give 1*31+0 = 31, then
     * 31*31+0 = 961. Later steps overflow int and wrap silently, which is harmless for a hash.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.vehicleRegistrationCertificateResult == null)? 0 :this.vehicleRegistrationCertificateResult.hashCode()));
        result = ((result* 31)+((this.cropRect == null)? 0 :this.cropRect.hashCode()));
        result = ((result* 31)+((this.commercialTireIdResult == null)? 0 :this.commercialTireIdResult.hashCode()));
        result = ((result* 31)+((this.ocrResult == null)? 0 :this.ocrResult.hashCode()));
        result = ((result* 31)+((this.pluginID == null)? 0 :this.pluginID.hashCode()));
        result = ((result* 31)+((this.mrzResult == null)? 0 :this.mrzResult.hashCode()));
        // Integer.hashCode returns the value itself, so the default confidence of -1 adds -1 at
        // this step and a null confidence adds 0.
        result = ((result* 31)+((this.confidence == null)? 0 :this.confidence.hashCode()));
        result = ((result* 31)+((this.odometerResult == null)? 0 :this.odometerResult.hashCode()));
        result = ((result* 31)+((this.japaneseLandingPermissionResult == null)? 0 :this.japaneseLandingPermissionResult.hashCode()));
        result = ((result* 31)+((this.tinResult == null)? 0 :this.tinResult.hashCode()));
        result = ((result* 31)+((this.meterResult == null)? 0 :this.meterResult.hashCode()));
        result = ((result* 31)+((this.tireSizeResult == null)? 0 :this.tireSizeResult.hashCode()));
        result = ((result* 31)+((this.tireMakeResult == null)? 0 :this.tireMakeResult.hashCode()));
        result = ((result* 31)+((this.licensePlateResult == null)? 0 :this.licensePlateResult.hashCode()));
        result = ((result* 31)+((this.containerResult == null)? 0 :this.containerResult.hashCode()));
        result = ((result* 31)+((this.blobKey == null)? 0 :this.blobKey.hashCode()));
        result = ((result* 31)+((this.barcodeResult == null)? 0 :this.barcodeResult.hashCode()));
        result = ((result* 31)+((this.universalIdResult == null)? 0 :this.universalIdResult.hashCode()));
        result = ((result* 31)+((this.vinResult == null)? 0 :this.vinResult.hashCode()));
        // The value depends on every mutable field, so an object used as a key in a hash-based map
        // or set must not be changed through a setter while it is stored there, or lookups will
        // miss it.
        return result;
    }

    public void setBarcodeResult(final BarcodeResult barcodeResult) {
        this.barcodeResult = barcodeResult;
    }

    public void setBlobKey(final String blobKey) {
        this.blobKey = blobKey;
    }

    public void setCommercialTireIdResult(final CommercialTireIdResult commercialTireIdResult) {
        this.commercialTireIdResult = commercialTireIdResult;
    }

    /**
     * Accepts null, which replaces the -1 default. A null confidence then equals only another null
     * confidence, hashes as 0 and prints as <null>.
     */
    public void setConfidence(final Integer confidence) {
        this.confidence = confidence;
    }

    public void setContainerResult(final ContainerResult containerResult) {
        this.containerResult = containerResult;
    }

    public void setCropRect(final CropRect cropRect) {
        this.cropRect = cropRect;
    }

    public void setJapaneseLandingPermissionResult(final JapaneseLandingPermissionResult japaneseLandingPermissionResult) {
        this.japaneseLandingPermissionResult = japaneseLandingPermissionResult;
    }

    public void setLicensePlateResult(final LicensePlateResult licensePlateResult) {
        this.licensePlateResult = licensePlateResult;
    }

    public void setMeterResult(final MeterResult meterResult) {
        this.meterResult = meterResult;
    }

    public void setMrzResult(final MrzResult mrzResult) {
        this.mrzResult = mrzResult;
    }

    public void setOcrResult(final OcrResult ocrResult) {
        this.ocrResult = ocrResult;
    }

    public void setOdometerResult(final OdometerResult odometerResult) {
        this.odometerResult = odometerResult;
    }

    public void setPluginID(final String pluginID) {
        this.pluginID = pluginID;
    }

    public void setTinResult(final TinResult tinResult) {
        this.tinResult = tinResult;
    }

    public void setTireMakeResult(final TireMakeResult tireMakeResult) {
        this.tireMakeResult = tireMakeResult;
    }

    public void setTireSizeResult(final TireSizeResult tireSizeResult) {
        this.tireSizeResult = tireSizeResult;
    }

    public void setUniversalIdResult(final UniversalIdResult universalIdResult) {
        this.universalIdResult = universalIdResult;
    }

    public void setVehicleRegistrationCertificateResult(final VehicleRegistrationCertificateResult vehicleRegistrationCertificateResult) {
        this.vehicleRegistrationCertificateResult = vehicleRegistrationCertificateResult;
    }

    public void setVinResult(final VinResult vinResult) {
        this.vinResult = vinResult;
    }

    /**
     * Builds a debug string of the form
     * io.anyline.plugin.result.PluginResult@<hex>[blobKey=...,pluginID=...,...]. Fields appear in
     * declaration order, nulls as <null>, and nested objects through their own toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix uses System.identityHashCode, not hashCode, so two objects that are equal
        // still print different hex prefixes.
        sb.append(PluginResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("blobKey");
        sb.append('=');
        sb.append(((this.blobKey == null)?"<null>":this.blobKey));
        sb.append(',');
        sb.append("pluginID");
        sb.append('=');
        sb.append(((this.pluginID == null)?"<null>":this.pluginID));
        sb.append(',');
        sb.append("cropRect");
        sb.append('=');
        sb.append(((this.cropRect == null)?"<null>":this.cropRect));
        sb.append(',');
        // Confidence is printed between cropRect and the result slots, even though equals and
        // hashCode visit it elsewhere; only the printed order depends on this sequence.
        sb.append("confidence");
        sb.append('=');
        sb.append(((this.confidence == null)?"<null>":this.confidence));
        sb.append(',');
        sb.append("barcodeResult");
        sb.append('=');
        sb.append(((this.barcodeResult == null)?"<null>":this.barcodeResult));
        sb.append(',');
        sb.append("universalIdResult");
        sb.append('=');
        sb.append(((this.universalIdResult == null)?"<null>":this.universalIdResult));
        sb.append(',');
        sb.append("vehicleRegistrationCertificateResult");
        sb.append('=');
        sb.append(((this.vehicleRegistrationCertificateResult == null)?"<null>":this.vehicleRegistrationCertificateResult));
        sb.append(',');
        sb.append("mrzResult");
        sb.append('=');
        sb.append(((this.mrzResult == null)?"<null>":this.mrzResult));
        sb.append(',');
        sb.append("licensePlateResult");
        sb.append('=');
        sb.append(((this.licensePlateResult == null)?"<null>":this.licensePlateResult));
        sb.append(',');
        sb.append("japaneseLandingPermissionResult");
        sb.append('=');
        sb.append(((this.japaneseLandingPermissionResult == null)?"<null>":this.japaneseLandingPermissionResult));
        sb.append(',');
        sb.append("meterResult");
        sb.append('=');
        sb.append(((this.meterResult == null)?"<null>":this.meterResult));
        sb.append(',');
        sb.append("odometerResult");
        sb.append('=');
        sb.append(((this.odometerResult == null)?"<null>":this.odometerResult));
        sb.append(',');
        sb.append("ocrResult");
        sb.append('=');
        sb.append(((this.ocrResult == null)?"<null>":this.ocrResult));
        sb.append(',');
        sb.append("tinResult");
        sb.append('=');
        sb.append(((this.tinResult == null)?"<null>":this.tinResult));
        sb.append(',');
        sb.append("tireSizeResult");
        sb.append('=');
        sb.append(((this.tireSizeResult == null)?"<null>":this.tireSizeResult));
        sb.append(',');
        sb.append("tireMakeResult");
        sb.append('=');
        sb.append(((this.tireMakeResult == null)?"<null>":this.tireMakeResult));
        sb.append(',');
        sb.append("commercialTireIdResult");
        sb.append('=');
        sb.append(((this.commercialTireIdResult == null)?"<null>":this.commercialTireIdResult));
        sb.append(',');
        sb.append("containerResult");
        sb.append('=');
        sb.append(((this.containerResult == null)?"<null>":this.containerResult));
        sb.append(',');
        sb.append("vinResult");
        sb.append('=');
        sb.append(((this.vinResult == null)?"<null>":this.vinResult));
        // Every field step ends with a comma, so after the last one the buffer ends in ',' and the
        // check below rewrites it. For example, "...,vinResult=<null>," becomes
        // "...,vinResult=<null>]".
        sb.append(',');
        // replace the trailing separator with the closing bracket
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
