/*
 * Static argument checks that throw IllegalArgumentException, with the given name in the message,
 * plus a toString that tolerates null.
 */
package com.assaabloy.mobilekeys.api.util;

import java.util.List;

/**
 * Help class to perform input validation.
 *
 */
public class InputValidator
{
    private InputValidator()
    {

    }

    /**
     * Returns null, not the string "null" that String.valueOf would give.
     */
    public static String nullSafeToString(Object obj)
    {
        if (obj != null)
        {
            return obj.toString();
        }
        return null;
    }

    /**
     * A null list is not handled and fails at isEmpty with a NullPointerException.
     */
    public static <T> void validateNotEmpty(List<T> list, String name)
    {
        if(list.isEmpty())
            throw new IllegalArgumentException(name + " must not be empty");
    }

    public static void validateNotNull(Object obj, String name)
    {
        if(null == obj)
            throw new IllegalArgumentException(name + " must not be null");
    }
}
