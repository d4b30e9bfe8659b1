package com.assaabloy.seos.access.internal.util;

import com.shared.util.text.Strings;

import java.util.Collection;
import java.util.Map;

/**
 * Utility class for validating data.
 */
public final class DataValidator {
    private DataValidator() {
        // no one should be able to instantiate this class
    }

    /**
     * Checks that the value is between the minimum and maximum value.
     * @param value value to compare
     * @param min minimum allowed value
     * @param max maximum allowed value
     * @param valueName name of the value, used in the exception message
     */
    public static void between(
            final int value,
            final int min,
            final int max,
            final String valueName) {
        // Both bounds are inclusive.
        if (value < min || value > max) {
            throw new IllegalArgumentException(valueName + " must be between " + min + " and "
                    + max + ", got value: " + value);
        }
    }

    /**
     * Checks that the collection contains the value.
     * @param collection collection to check
     * @param value value to look for
     * @param name name of the value, used in the exception message
     */
    public static void contains(final Collection<?> collection,
            final Object value,
            final String name) {
        if (!collection.contains(value)) {
            throw new IllegalArgumentException(name + " is missing required value " + value);
        }
    }

    /**
     * Checks that the collection to check contains all values in the collection containing the required values.
     * @param collectionToCheck collection to check
     * @param requiredValues collection containing the required values
     * @param name name of the collection to check, used in the exception message
     */
    public static void containsAll(
            final Collection<?> collectionToCheck,
            final Collection<?> requiredValues,
            final String name) {
        // An empty requiredValues always passes. The first missing value throws.
        for (Object value : requiredValues) {
            contains(collectionToCheck, value, name);
        }
    }

    /**
     * Checks that the map contains the key.
     * @param map map to check
     * @param key key to look for
     * @param mapName name of the map, used in the exception message
     * @param keyName name of the key, used in the exception message
     * @param <T> type for the map's keys
     */
    public static <T> void containsKey(final Map<T, ?> map,
            final T key,
            final String mapName,
            final String keyName) {
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException(mapName + " is missing required value " + keyName);
        }
    }

    /**
     * Checks that the first array ends with the second array.
     * @param first array to check
     * @param second array containing bytes that first should end with
     * @param name name of the array, used in the exception message
     */
    public static void endsWith(final byte[] first, final byte[] second, final String name) {
        // Compares from the end backwards. If second is longer than first, this throws
        // IllegalArgumentException. An empty second
        // always passes.
        if (first.length < second.length) {
            throw new IllegalArgumentException(Strings.concat(name, " data invalid"));
        }
        for (int i = 1; i <= second.length; i++) {
            if (first[first.length - i] != second[second.length - i]) {
                throw new IllegalArgumentException(Strings.concat(name, " data invalid"));
            }
        }
    }

    /**
     * Checks that the object is null.
     * @param value object to check
     * @param name name of the object, used in the exception message
     */
    public static void isNull(final Object value, final String name) {
        if (value != null) {
            throw new IllegalArgumentException(Strings.concat(name, " must not be set"));
        }
    }

    /**
     * Checks that the byte array is not null and its length is between min and max inclusively.
     * @param array array to check
     * @param minLength minimum allowed length
     * @param maxLength maximum allowed length
     * @param name name of the array, used in the exception message
     */
    public static void length(final byte[] array,
            final int minLength,
            final int maxLength,
            final String name) {
        // A null array fails here with "is required" before the length check.
        notNull(array, name);

        // Both bounds are inclusive.
        if (array.length > maxLength || array.length < minLength) {
            throw new IllegalArgumentException(name + " must be between " + minLength + " and "
                    + maxLength + " bytes");
        }
    }

    /**
     * Checks that the byte array is not null and its length is equal to the exact length.
     * @param array array to check
     * @param exactSize length the array should be
     * @param name name of the array, used in the exception message
     */
    public static void length(final byte[] array, final int exactSize, final String name) {
        notNull(array, name);

        if (array.length != exactSize) {
            throw new IllegalArgumentException(name + " must be " + exactSize + " bytes");
        }
    }

    /**
     * Checks that the string is not null and not empty.
     * @param value string to check
     * @param name name of the string, used in the exception message
     */
    public static void notEmpty(final String value,
            final String name) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(Strings.concat(name, " is empty"));
        }
    }

    /**
     * Checks that the byte array is not null and not empty.
     * @param array array to check
     * @param name name of the array, used in the exception message
     */
    public static void notEmpty(final byte[] array,
            final String name) {
        notNull(array, name);

        if (array.length == 0) {
            throw new IllegalArgumentException(Strings.concat(name, " is empty"));
        }
    }

    /**
     * Checks that the number is not negative.
     * @param number number to check
     * @param name name of the number, used in the exception message
     */
    public static void notNegative(final long number,
            final String name) {
        // Zero is accepted even though the message says "positive".
        if (number < 0) {
            throw new IllegalArgumentException(Strings.concat(name, " must be a positive number"));
        }
    }

    /**
     * Checks that the object is not null.
     * @param value object to check
     * @param name name of the object, used in the exception message
     */
    public static void notNull(
            final Object value,
            final String name) {
        if (value == null) {
            throw new IllegalArgumentException(Strings.concat(name, " is required"));
        }
    }

    /**
     * Checks that the first collection is of the same size as the second one.
     * @param first collection to check
     * @param second comparable collection to check against
     * @param firstName name of the first collection, used in the exception message
     * @param secondName name of the second collection, used in the exception message
     */
    public static void ofEqualSize(
            final Collection<?> first,
            final Collection<?> second,
            final String firstName,
            final String secondName) {
        // If either collection is null, the check is skipped and passes silently.
        if (first == null || second == null) {
            return;
        }
        if (first.size() != second.size()) {
            throw new IllegalArgumentException(firstName + " must be of equal size as "
                    + secondName + " (" + second.size()
                    + "), got value: " + first.size());
        }
    }

    /**
     * Checks that the first array starts with the second array.
     * @param first array to check
     * @param second array containing bytes that first should start with
     * @param name name of the array, used in the exception message
     */
    public static void startsWith(final byte[] first, final byte[] second, final String name) {
        // Compares byte by byte from index 0. If first is shorter than second, this throws
        // IllegalArgumentException. An empty second
        // always passes.
        if (first.length < second.length) {
            throw new IllegalArgumentException(Strings.concat(name, " data invalid"));
        }
        for (int i = 0; i < second.length; i++) {
            if (first[i] != second[i]) {
                throw new IllegalArgumentException(Strings.concat(name, " data invalid"));
            }
        }
    }

    /**
     * Checks that the string is not null or empty and it's length is between min and max inclusively.
     * @param value string to check
     * @param minLength minimum allowed length
     * @param maxLength maximum allowed length
     * @param name name of the string, used in the exception message
     */
    public static void validateLength(
            final String value,
            final int minLength,
            final int maxLength,
            final String name) {
        // An empty string fails here with "is empty" even when minLength is 0.
        notEmpty(value, name);

        if (value.length() > maxLength || value.length() < minLength) {
            throw new IllegalArgumentException(name + " must be between " + minLength + " and "
                    + maxLength + " characters");
        }
    }

    /**
     * Calls inCollection on every element in firstCollection using secondCollection as a base.
     * @param firstCollection first collection to check elements of
     * @param secondCollection second collection containing values to check against
     * @param name name of the first collection, used in the exception message
     * @param <T> type for the elements in the collections
     */
    public <T> void elementsInCollection(
            final Collection<T> firstCollection,
            final Collection<T> secondCollection,
            final String name) {
        // These two methods are instance methods, but the private constructor leaves no instance
        // to call them on from outside.
        for (T element : firstCollection) {
            inCollection(element, secondCollection, name);
        }
    }

    /**
     * Checks that the element exists in the collection.
     * @param element element to look for
     * @param collection collection in which to find element
     * @param name name of the element, used in the exception message
     * @param <T> type for the collection
     */
    public <T> void inCollection(final T element,
            final Collection<T> collection,
            final String name) {
        if (!collection.contains(element)) {
            throw new IllegalArgumentException(name + " is invalid. Valid values are "
                    + collection.toString());
        }
    }


}
