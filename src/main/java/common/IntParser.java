package common;

/**
 * Reads push-message numbers, which arrive as strings.
 */
public final class IntParser {

    private IntParser() {
    }

    /**
     * The decimal value, or 0 when the text is missing or not a number.
     */
    public static int parse(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
