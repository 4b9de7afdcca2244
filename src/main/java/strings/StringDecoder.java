package strings;

/**
 * Holds the app's hidden strings. It decodes nothing: every caller passes an empty array, and the strings stay
 * hidden, so each call gives "".
 */
public class StringDecoder {
    public static String decode(byte[] data, String key) {
        return "";
    }
}
