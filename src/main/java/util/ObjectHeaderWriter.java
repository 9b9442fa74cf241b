package util;

/**
 * Writes the header of a toString: the class name and the separator before the identity hash.
 */
public class ObjectHeaderWriter {

    public static StringBuilder write(Class<?> type, StringBuilder builder, char separator) {
        // Full class name, as the hand-written toStrings print it; the caller adds the hash and '['.
        return builder.append(type.getName()).append(separator);
    }
}
