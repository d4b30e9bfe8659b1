/*
 * Holds the outcome of one opening attempt: its status, the opening type used and an optional raw
 * status payload, which toString prints as hex.
 */
package com.assaabloy.mobilekeys.api.ble;

import com.assaabloy.seos.access.internal.util.HexUtils;

public class OpeningResult {
    private final OpeningStatus openingStatus;
    private final byte[] statusPayload;
    private final OpeningType openingType;

    public OpeningResult(final OpeningStatus status,
                         final OpeningType type) {
        openingType = type;
        openingStatus = status;
        // The two-argument constructor leaves the payload null, while the three-argument one
        // replaces a null payload with an empty array; callers of getStatusPayload must handle
        // both.
        statusPayload = null;
    }

    public OpeningResult(final OpeningStatus status,
                         final byte[] statusPayload,
                         final OpeningType type) {
        openingType = type;
        openingStatus = status;
        this.statusPayload = statusPayload != null ? statusPayload : new byte[]{};
    }

    public OpeningStatus getOpeningStatus() {
        return openingStatus;
    }

    public OpeningType getOpeningType() {
        return openingType;
    }

    /**
     * Returns the stored array itself rather than a copy.
     */
    public byte[] getStatusPayload() {
        return statusPayload;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OpeningResult{");
        sb.append("openingStatus=").append(openingStatus);
        sb.append(", statusPayload=").append(HexUtils.toHex(statusPayload));
        sb.append(", openingType=").append(openingType);
        sb.append('}');
        return sb.toString();
    }
}
