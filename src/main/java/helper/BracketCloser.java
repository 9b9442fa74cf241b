package helper;

/**
 * Overwrites a character counted from the end, so the trailing separator becomes the closing bracket.
 */
public class BracketCloser {

    public static void close(StringBuilder builder, int fromEnd, char c) {
        builder.setCharAt(builder.length() - fromEnd, c);
    }
}
