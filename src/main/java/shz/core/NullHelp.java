/*
 * Tells whether a string is null or only whitespace.
 */
package shz.core;

public final class NullHelp {

    private NullHelp() {
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
