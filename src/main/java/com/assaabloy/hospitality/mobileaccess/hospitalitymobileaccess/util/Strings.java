package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

public final class Strings {
    public static String join(String[] stringArray, String seperator) {
        String joinedStr = "";
        // A null array yields the empty string rather than throwing.
        if (stringArray != null) {
            StringBuilder builder = new StringBuilder();
            for (String string : stringArray) {
                builder.append(string).append(seperator);
            }
            // The separator is appended after every element, so trim() strips a trailing
            // whitespace separator, as in {"a","b"} with " " giving "a b". A non-whitespace
            // separator stays at the end, as in "," giving "a,b,". Null elements are appended as
            // "null".
            joinedStr = builder.toString().trim();
        }

        return joinedStr;
    }
}
