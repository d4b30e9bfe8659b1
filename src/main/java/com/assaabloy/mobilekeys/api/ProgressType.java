/*
 * Maps command types to the progress types reported to applications: each constant holds the
 * command type it stands for, or null, and fromCommandType looks up a constant by that value,
 * falling back to UNKNOWN.
 */
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.endpointApi.dto.SeosCommandType;

/**
 * Different type of progress that has relevance for applications using the MobileKeys API.
 */
public enum ProgressType {
    ENDPOINT_SETUP(null),
    ENDPOINT_TEARDOWN(SeosCommandType.UNINSTALL),
    ENDPOINT_UPDATE(SeosCommandType.MIGRATE),
    MOBILE_KEY_UPDATE(SeosCommandType.UPDATE),
    MOBILE_KEY_ISSUE(SeosCommandType.ISSUE),
    MOBILE_KEY_REVOKE(SeosCommandType.REVOKE),
    UNKNOWN(null);

    private final SeosCommandType commandType;

    ProgressType(SeosCommandType commandType) {
        this.commandType = commandType;
    }

    public static ProgressType fromCommandType(SeosCommandType type) {
        // Scans in declaration order and returns the first match, so a null type yields
        // ENDPOINT_SETUP rather than UNKNOWN, since both hold null.
        for (ProgressType progressType : values()) {
            if (type == progressType.commandType) {
                return progressType;
            }
        }
        return UNKNOWN;
    }
}
