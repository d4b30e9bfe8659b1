package com.shared.text.util;

/**
 * String helpers.
 */
public final class TextJoiner {

    private TextJoiner() {
    }

    /**
     * Joins the two strings, first then second.
     */
    public static String join(final String first, final String second) {
        return first + second;
    }
}
