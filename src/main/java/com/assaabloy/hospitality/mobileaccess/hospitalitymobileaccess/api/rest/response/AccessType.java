/*
 * Declares three access kinds; their declaration order fixes each constant's ordinal.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

public enum AccessType {
    GUEST,
    OPERATOR,
    DATE;
}
