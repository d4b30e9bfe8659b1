/*
 * Replaces a scanner's lock service code list without registering the scanner as that list's
 * listener.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys;

public final class ScanCallbackBinder {

    public static void bindLockCodes(ReaderScanner scanner, LockServiceCodeList lockCodes) {
        scanner.lockServiceCodes = lockCodes;
    }

}
