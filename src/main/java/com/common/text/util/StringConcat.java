package com.common.text.util;

/**
 * String helpers.
 */
public final class StringConcat {

    private StringConcat() {
    }

    /**
     * Starts a builder holding the given text.
     */
    public static StringBuilder newBuilder(final String start) {
        return new StringBuilder(start);
    }

    /**
     * Joins the two strings, first then second.
     */
    public static String concat(final String first, final String second) {
        return first + second;
    }
}
