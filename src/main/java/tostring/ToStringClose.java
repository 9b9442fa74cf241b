package tostring;

/**
 * Overwrites a character counted from the end, so the trailing separator becomes the closing bracket.
 */
public class ToStringClose {

    public static void replaceFromEnd(StringBuilder builder, int fromEnd, char c) {
        builder.setCharAt(builder.length() - fromEnd, c);
    }
}
