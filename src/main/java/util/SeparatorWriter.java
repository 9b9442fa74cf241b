package util;

/**
 * Writes the last field value of a toString, followed by a separator.
 */
public class SeparatorWriter {

    /**
     * Appends the last value and a separator, then returns the character {@code fromEnd} places
     * from the end, which the caller tests against the separator before closing the bracket.
     */
    public static char write(StringBuilder builder, Object value, char separator, int fromEnd) {
        builder.append(value).append(separator);
        return builder.charAt(builder.length() - fromEnd);
    }
}
