package com.shared.util.text;

/**
 * String helpers.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * Joins the two strings, first then second.
     */
    public static String concat(final String first, final String second) {
        return first + second;
    }
}
