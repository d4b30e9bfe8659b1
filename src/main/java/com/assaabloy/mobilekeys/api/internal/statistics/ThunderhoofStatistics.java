package com.assaabloy.mobilekeys.api.internal.statistics;

import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;
import com.google.gson.Gson;

import java.util.Map;

/**
 * What the statistics server knows of a device model: which ways of opening have been verified on it (keyed by the
 * OpeningType name, and "NFC") and the RSSI sensitivity that suits it. The server's JSON has the field names of this
 * class.
 */
public final class ThunderhoofStatistics {
    private static final String NFC = "NFC";

    private final Map<String, Boolean> verified;
    private final String rssiCompensation;

    public ThunderhoofStatistics(Map<String, Boolean> verified, String rssiCompensation) {
        this.verified = verified;
        this.rssiCompensation = rssiCompensation;
    }

    public static ThunderhoofStatistics fromJson(String json) {
        return new Gson().fromJson(json, ThunderhoofStatistics.class);
    }

    public boolean supportsNfc() {
        return isVerified(NFC);
    }

    public boolean supportsOpeningType(OpeningType openingType) {
        return isVerified(openingType.name());
    }

    public RssiSensitivity rssiCompensation() {
        return rssiCompensation != null ? RssiSensitivity.valueOf(rssiCompensation) : RssiSensitivity.NORMAL;
    }

    private boolean isVerified(String feature) {
        return verified != null && Boolean.TRUE.equals(verified.get(feature));
    }
}
