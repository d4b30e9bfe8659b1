/*
 * Distinguishes guests from staff. DateFormatter.formatDate takes one as a parameter.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

public enum UserType {
    GUEST, STAFF
}
