package com.assaabloy.mobilekeys.common.tools;

public final class StringUtils
{
    private StringUtils()
    {
    }

    /**
     * @return true when the string is null or has no characters
     */
    public static boolean isEmpty(String value)
    {
        return value == null || value.isEmpty();
    }
}
