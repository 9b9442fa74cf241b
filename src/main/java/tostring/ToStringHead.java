package tostring;

/**
 * Writes the header of a toString: the class name and the separator before the identity hash.
 */
public class ToStringHead {

    public static StringBuilder appendClassName(Class<?> type, StringBuilder builder, char separator) {
        // Full class name, as the hand-written toStrings print it; the caller adds the hash and '['.
        return builder.append(type.getName()).append(separator);
    }
}
