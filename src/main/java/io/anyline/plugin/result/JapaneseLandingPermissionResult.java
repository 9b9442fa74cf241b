/*
 * Wraps a single JlpResult under the JSON key result, bound through Moshi's @Json annotation;
 * equals and hashCode defer to that value, and toString prints it inside a class@identity-hash
 * header and brackets.
 */
package io.anyline.plugin.result;

import util.SeparatorWriter;
import util.ObjectHeaderWriter;
import util.ClosingWriter;

import com.squareup.moshi.Json;

public class JapaneseLandingPermissionResult {
    @Json(name = "result")
    private JlpResult result;

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof JapaneseLandingPermissionResult)) {
            return false;
        }
        JapaneseLandingPermissionResult that = (JapaneseLandingPermissionResult) other;
        // Two wrappers match when both hold null or the same JlpResult reference, or when this
        // one's value reports equal by JlpResult.equals.
        return (this.result == that.result || this.result != null && this.result.equals(that.result));
    }

    public JlpResult getResult() {
        return this.result;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null result hashes to 31 (31 * 1 + 0); otherwise the hash is 31 plus the JlpResult's
        // own hash.
        result = 31 * result + (this.result == null ? 0 : this.result.hashCode());
        return result;
    }

    public void setResult(JlpResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Lists every field as name=value inside brackets
        ObjectHeaderWriter.write(JapaneseLandingPermissionResult.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("result");
        builder.append('=');
        // A null result is printed as the text <null>; the returned character picks between
        // ClosingWriter and a plain ']'.
        if (SeparatorWriter.write(builder, this.result == null ? "<null>" : this.result, ',', 1) == ',') {
            ClosingWriter.write(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
