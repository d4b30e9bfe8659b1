/*
 * Source of an HMAException; ErrorConverter uses SERVER and MOBILE_KEYS.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error;

public enum ErrorDomain {
    AAHMA_API,
    SERVER,
    MOBILE_KEYS
}
