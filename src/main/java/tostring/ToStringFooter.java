package tostring;

/**
 * Overwrites a character counted from the end, so the trailing separator becomes the closing bracket.
 */
public class ToStringFooter {

    public static void replaceLastChar(StringBuilder builder, int fromEnd, char c) {
        builder.setCharAt(builder.length() - fromEnd, c);
    }
}
