package io.anyline.plugin.config;

/**
 * Bound by Moshi to the "insuranceCard" layout of a UniversalIdConfig. No caller reads any of its
 * keys, so it declares no fields: Moshi skips the keys of the JSON object, all instances are equal
 * and toString prints an empty field list.
 */
public class LayoutInsuranceCard {

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return other instanceof LayoutInsuranceCard;
    }

    @Override
    public int hashCode() {
        // No fields to fold in, so every instance hashes to the starting value 1.
        return 1;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(LayoutInsuranceCard.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append(']');
        return sb.toString();
    }
}
