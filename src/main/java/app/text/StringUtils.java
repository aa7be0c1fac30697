/*
 * Text checks for the stores and helpers that take names and keys as plain strings.
 */
package app.text;

public abstract class StringUtils {

    /**
     * True for null and for the empty string; a string of spaces is not empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
