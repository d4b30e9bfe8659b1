/*
 * Immutable key-value pair for an application property; the Key enum lists the allowed keys and
 * has one constant, PUSH_ID.
 */
package com.assaabloy.mobilekeys.api;

public class ApplicationProperty {
    private final Key key;
    private final String value;

    public ApplicationProperty(Key key, String value) {
        this.key = key;
        this.value = value;
    }

    public Key key() {
        return key;
    }

    public String value() {
        return value;
    }

    /**
     * Keys for {@link ApplicationProperty}
     */
    public enum Key {
        PUSH_ID
    }
}
