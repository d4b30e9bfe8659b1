/*
 * Immutable value for one reader advertisement: the service UUID, the advertising configuration,
 * the local name and the advertised TX power, all fixed at construction. Some getters are aliases,
 * and the scan response data and RSSI configuration are read from the held configuration on each
 * call, not stored here.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.RssiConfiguration;

import java.util.UUID;

/**
 * What one advertisement of a reader tells: its service UUID, its advertising configuration
 * (opening types, RSSI thresholds, payload), its local name and its advertised TX power.
 */
public class AdvertisingProfile {
    private final UUID serviceUuid;
    private final AdvertisingConfig advertisingConfig;
    private final String readerInfo;
    /**
     * Boxed, so it may hold null.
     */
    private final Integer txPower;

    public AdvertisingProfile(UUID serviceUuid, AdvertisingConfig advertisingConfig, String readerInfo, Integer txPower) {
        this.serviceUuid = serviceUuid;
        this.advertisingConfig = advertisingConfig;
        this.readerInfo = readerInfo;
        this.txPower = txPower;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public AdvertisingConfig getAdvertisingConfig() {
        return advertisingConfig;
    }

    /**
     * Same object as getAdvertisingConfig.
     */
    public AdvertisingConfig capabilities() {
        return advertisingConfig;
    }

    public String getReaderInfo() {
        return readerInfo;
    }

    /**
     * Same string as getReaderInfo.
     */
    public String getProfileName() {
        return readerInfo;
    }

    public Integer getTxPower() {
        return txPower;
    }

    public byte[] optionalScanResponseData() {
        return advertisingConfig.getPayload();
    }

    public RssiConfiguration rssiConfiguration() {
        return advertisingConfig.getRssiConfiguration();
    }
}
