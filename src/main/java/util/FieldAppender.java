package util;

/**
 * Writes one field value of a toString, then the separator, the next field's name and '='.
 */
public class FieldAppender {

    public static void append(StringBuilder builder, Object value, char separator, String nextName, char eq) {
        builder.append(value).append(separator).append(nextName).append(eq);
    }
}
