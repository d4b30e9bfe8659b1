/*
 * Checked exception for device eligibility failures, with an optional underlying cause.
 */
package com.assaabloy.mobilekeys.api;

public class DeviceEligibilityException extends Exception {
    public DeviceEligibilityException(String msg) {
        super(msg);
    }

    public DeviceEligibilityException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
