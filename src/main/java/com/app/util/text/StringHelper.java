package com.app.util.text;

/**
 * String helpers.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * Joins the two strings, first then second.
     */
    public static String concat(final String first, final String second) {
        return first + second;
    }

    /**
     * Starts a builder holding the given text.
     */
    public static StringBuilder newBuilder(final String start) {
        return new StringBuilder(start);
    }
}
