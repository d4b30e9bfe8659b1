/*
 * Error type carrying a message; only code in this package can construct it.
 */
package com.assaabloy.mobilekeys.api;

public class DebugSdkDetectedError extends Error {
    DebugSdkDetectedError(String msg) {
        super(msg);
    }
}
