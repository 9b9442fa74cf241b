package io.anyline.plugin.config;

import com.squareup.moshi.Json;

public class MrzConfig {

    @Json(name = "mrzFieldScanOptions")
    private MrzFieldScanOptions mrzFieldScanOptions;

    @Json(name = "minConfidence")
    private Integer minConfidence = 60; // default

    /**
     * Boxed, so the setter can store null. getStrictMode then returns null, and unboxing that to
     * boolean throws NullPointerException.
     */
    @Json(name = "strictMode")
    private Boolean strictMode = false; // default

    @Json(name = "mrzMinFieldConfidences")
    private MrzMinFieldConfidences mrzMinFieldConfidences;

    /**
     * Same null rule as strictMode: a null stored here reaches callers of getCropAndTransformID
     * unchanged.
     */
    @Json(name = "cropAndTransformID")
    private Boolean cropAndTransformID = false; // default

    /**
     * Same null rule: a null from getFaceDetectionEnabled throws NullPointerException if unboxed.
     */
    @Json(name = "faceDetectionEnabled")
    private Boolean faceDetectionEnabled = false; // default

    /**
     * Create a default MrzConfig.
     */
    public MrzConfig() {}

    /**
     * Get the configuration setting for the supported MRZ fields within ID documents.
     *
     * @return the configuration for MRZ fields to be scanned.
     */
    public MrzFieldScanOptions getMrzFieldScanOptions() {
        return this.mrzFieldScanOptions;
    }

    /**
     * Set the configuration setting for MRZ field scan options.
     *
     * @param mrzFieldScanOptions the configuration setting
     */
    public void setMrzFieldScanOptions(MrzFieldScanOptions mrzFieldScanOptions) {
        this.mrzFieldScanOptions = mrzFieldScanOptions;
    }

    /**
     * Get the minimal required confidence for the whole MRZ scan to be accepted. Default value is 60.
     *
     * @return the minimal accepted confidence.
     */
    public Integer getMinConfidence() {
        return this.minConfidence;
    }

    /**
     * Set the minimum confidence for the accepted results or scanned MRZ.
     *
     * @param minConfidence the minimum confidence.
     */
    public void setMinConfidence(Integer minConfidence) {
        this.minConfidence = minConfidence;
    }

    /**
     * Set strict mode. Default value is false.
     *
     * @param strictMode the strict mode to set.
     */
    public void setStrictMode(Boolean strictMode) {
        this.strictMode = strictMode;
    }

    /**
     * Get the current status of strict mode.
     *
     * @return the status of strict mode (if it is enabled).
     */
    public Boolean getStrictMode() {
        return this.strictMode;
    }

    /**
     * Get the configuration setting for the required confidence of supported MRZ fields.
     *
     * @return the configuration for the minimum confidences of MRZ fields.
     */
    public MrzMinFieldConfidences getMrzMinFieldConfidences() {
        return this.mrzMinFieldConfidences;
    }

    /**
     * Set the configuration setting for MRZ min field confidences.
     *
     * @param mrzMinFieldConfidences the configuration setting.
     */
    public void setMrzMinFieldConfidences(MrzMinFieldConfidences mrzMinFieldConfidences) {
        this.mrzMinFieldConfidences = mrzMinFieldConfidences;
    }

    /**
     * Whether the image should be cropped and transformed. Default value is false
     */
    public Boolean getCropAndTransformID() {
        return cropAndTransformID;
    }

    /** Set whether the image should be cropped and transformed */
    public void setCropAndTransformID(Boolean cropAndTransformID) {
        this.cropAndTransformID = cropAndTransformID;
    }

    /**
     * Whether face detection is enabled. Default value is false
     */
    public Boolean getFaceDetectionEnabled() {
        return faceDetectionEnabled;
    }

    /** Set whether face detection is enabled */
    public void setFaceDetectionEnabled(Boolean faceDetectionEnabled) {
        this.faceDetectionEnabled = faceDetectionEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof MrzConfig) == false) {
            return false;
        }
        MrzConfig rhs = ((MrzConfig) other);
        // Nested option objects are compared through their own equals, so equality of two configs
        // depends on those classes. Boxed fields fall back to equals when references differ.
        return ((this.mrzFieldScanOptions == rhs.mrzFieldScanOptions)
                || ((this.mrzFieldScanOptions != null)
                && this.mrzFieldScanOptions.equals(rhs.mrzFieldScanOptions)))
                && ((this.minConfidence == rhs.minConfidence)
                || ((this.minConfidence != null)
                && this.minConfidence.equals(rhs.minConfidence)))
                && ((this.strictMode == rhs.strictMode)
                || ((this.strictMode != null) && this.strictMode.equals(rhs.strictMode)))
                && ((this.mrzMinFieldConfidences == rhs.mrzMinFieldConfidences)
                || ((this.mrzMinFieldConfidences != null)
                && this.mrzMinFieldConfidences.equals(rhs.mrzMinFieldConfidences)))
                && ((this.cropAndTransformID == rhs.cropAndTransformID)
                || ((this.cropAndTransformID != null)
                && this.cropAndTransformID.equals(rhs.cropAndTransformID)))
                && ((this.faceDetectionEnabled == rhs.faceDetectionEnabled)
                || ((this.faceDetectionEnabled != null)
                && this.faceDetectionEnabled.equals(rhs.faceDetectionEnabled)));
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals. With defaults (options null, 60, false, null, false,
        // false) the result is 979805992, since Integer 60 hashes to 60 and Boolean false to 1237.
        int result = 1;
        result =
                ((result * 31)
                        + ((this.mrzFieldScanOptions == null)
                        ? 0
                        : this.mrzFieldScanOptions.hashCode()));
        result =
                ((result * 31) + ((this.minConfidence == null) ? 0 : this.minConfidence.hashCode()));
        result = ((result * 31) + ((this.strictMode == null) ? 0 : this.strictMode.hashCode()));
        result =
                ((result * 31)
                        + ((this.mrzMinFieldConfidences == null)
                        ? 0
                        : this.mrzMinFieldConfidences.hashCode()));
        result =
                ((result * 31)
                        + ((this.cropAndTransformID == null)
                        ? 0
                        : this.cropAndTransformID.hashCode()));
        result =
                ((result * 31)
                        + ((this.faceDetectionEnabled == null)
                        ? 0
                        : this.faceDetectionEnabled.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        // Field order here differs from equals and hashCode. That affects only the printed text,
        // never equality.
        StringBuilder str =
                new StringBuilder(MrzConfig.class.getName())
                        .append('@')
                        .append(Integer.toHexString(System.identityHashCode(this)))
                        .append('[');
        str.append("mrzFieldScanOptions");
        str.append('=');
        str.append(((this.mrzFieldScanOptions == null) ? "<null>" : this.mrzFieldScanOptions));
        str.append(',');
        str.append("mrzMinFieldConfidences");
        str.append('=');
        str.append(((this.mrzMinFieldConfidences == null) ? "<null>" : this.mrzMinFieldConfidences));
        str.append(',');
        str.append("strictMode");
        str.append('=');
        str.append(((this.strictMode == null) ? "<null>" : this.strictMode));
        str.append(',');
        str.append("cropAndTransformID");
        str.append('=');
        str.append(((this.cropAndTransformID == null) ? "<null>" : this.cropAndTransformID));
        str.append(',');
        str.append("minConfidence");
        str.append('=');
        str.append(((this.minConfidence == null) ? "<null>" : this.minConfidence));
        str.append(',');
        str.append("faceDetectionEnabled");
        str.append('=');
        str.append(((this.faceDetectionEnabled == null) ? "<null>" : this.faceDetectionEnabled));
        str.append(',');
        // Always true, because the last field ends with a comma, which becomes the closing
        // bracket.
        if (str.charAt((str.length() - 1)) == ',') {
            str.setCharAt((str.length() - 1), ']');
        } else {
            str.append(']');
        }
        return str.toString();
    }
}
