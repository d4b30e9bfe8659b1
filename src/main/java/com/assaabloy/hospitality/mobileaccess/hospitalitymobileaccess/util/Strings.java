package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

public final class Strings {
    public static String join(String[] stringArray, String seperator) {
        String joinedStr = "";
        // A null array yields the empty string rather than throwing.
        if (stringArray != null) {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (String string : stringArray) {
                if (!first) {
                    builder.append(seperator);
                }
                builder.append(string);
                first = false;
            }
            // The separator is appended only between elements, as in {"a","b"} with "," giving
            // "a,b". Null elements are appended as "null".
            joinedStr = builder.toString();
        }

        return joinedStr;
    }
}
