package util;

/**
 * Overwrites a character counted from the end, so the trailing separator becomes the closing bracket.
 */
public class ClosingWriter {

    public static void write(StringBuilder builder, int fromEnd, char c) {
        builder.setCharAt(builder.length() - fromEnd, c);
    }
}
