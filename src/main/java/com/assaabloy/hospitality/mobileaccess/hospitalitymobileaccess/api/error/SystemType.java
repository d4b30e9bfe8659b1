package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error;

/**
 * The kind of lock system. Two values are named after legacy tags.
 */
public enum SystemType {
    /**
     * The system has the legacy tag "ICLUB".
     */
    ICLUB,

    /**
     * Generic system.
     */
    GENERIC,

    /**
     * The system has the legacy tag "SCANDIC".
     */
    SCANDIC
}
