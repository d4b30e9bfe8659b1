package com.assaabloy.mobilekeys.api.ble;

import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;
import com.assaabloy.mobilekeys.api.ble.profile.CommunicationProfileVersion;
import com.assaabloy.seos.access.internal.util.HexUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ble.session.AdvertisingProfile;
import app.ble.session.JoinToStringKt;
import app.ble.session.ReaderDevice;

/**
 * Reader represents a reader discovered by a BLE scanner. It has several getters that provides
 * information about proximity to the reader as well as the opening types the reader supports.
 */
public abstract class Reader extends ReaderDevice {

    protected Reader(String _address, String _name, AdvertisingProfile deviceInfo) {
        super(_address, _name, deviceInfo);
    }

    protected Reader(String _address, String _name, AdvertisingProfile deviceInfo, SignalFilter signalFilter) {
        super(_address, _name, deviceInfo, signalFilter);
    }

    @Override
    public String address() {
        return super.address();
    }

    /**
     * @param objectToCompare The object to check if equal to itself.
     * @return True if the readers addresses are equal.
     */
    @Override
    public boolean equals(Object objectToCompare) {
        if (this == objectToCompare) return true;
        if (!(objectToCompare instanceof Reader)) return false;

        Reader reader = (Reader) objectToCompare;
        // Identity is the address alone, consistent with hashCode(); readers with different names
        // or RSSI but the same address are equal.
        return address().equals(reader.address());
    }

    /**
     * @return The movement related to this reader.
     */
    public abstract Movement getMovement();

    @Override
    public String getName() {
        return super.getName();
    }

    /**
     * @return The optional scan response data of the reader.
     */
    public byte[] getOptionalScanResponseData() {
        return this.deviceInfo.optionalScanResponseData();
    }

    public RssiConfiguration getRssiConfiguration() {
        return deviceInfo.rssiConfiguration();
    }

    @Override
    public int hashCode() {
        return address().hashCode();
    }

    public boolean isEnhancedTapSupported(){
        return deviceInfo.capabilities().isEnhancedTapSupported();
    }

    /**
     * @return whether the reader is considered "in range" with regard to Application specific opening.
     */
    public boolean isInApplicationSpecificRange() {
        // Range checks are inclusive: an RSSI equal to the configured threshold counts as in
        // range.
        return rssi() >= deviceInfo.rssiConfiguration().applicationSpecific();
    }

    /**
     * @return Whether the reader is considered "in range" with regard to motion opening.
     */
    public boolean isInMotionRange() {
        return rssi() >= deviceInfo.rssiConfiguration().motion();
    }

    /**
     * @return Whether the reader is considered "in range" with regard to proximity opening.
     */
    public boolean isInProximityRange() {
        return rssi() >= deviceInfo.rssiConfiguration().proximity();
    }

    /**
     * @return whether the reader is considered "in range" with regard to the specified opening type.
     */
    public boolean isInRange(OpeningType openingType) {
        switch(openingType) {
            case PROXIMITY:
                return isInProximityRange();
            case MOTION:
                return isInMotionRange();
            case APPLICATION_SPECIFIC:
                return isInApplicationSpecificRange();
            case SEAMLESS:
                return isInSeamlessRange();
            // PROXIMITY_ENHANCED and any other type fall through to always in range.
            default:
                break;
        }
        // Other opening types are always considered in range.
        return true;
    }

    /**
     * @return whether the reader is considered "in range" with regard to seamless opening.
     */
    public boolean isInSeamlessRange() {
        return rssi() >= deviceInfo.rssiConfiguration().seamless();
    }

    public boolean isNetworkSupported(){
        // Network support means only that a network address is present; it is not checked for
        // reachability.
        return networkAddress() != null;
    }

    public boolean isNfcTapPreferred() {
        return deviceInfo.capabilities().isNfcTapPreferred();
    }

    /**
     * @return the timestamp of the last advertising event.
     */
    public abstract long lastScanTimeStamp();

    public String networkAddress() {
        return this.deviceInfo.capabilities().networkAddress();
    }

    public CommunicationProfileVersion profileVersion() {
        return deviceInfo.capabilities().toCommunicationProfileVersion();
    }

    /**
     * @return the raw RSSI value of the most recent advertising event
     */
    public abstract int rawRssi();

    /**
     * Provides coarse indication regarding the state of the reader related to proximity.
     * The possible states are defined in {{@link ReaderState}}.
     *
     * @return the current indicative state of this reader.
     */
    public ReaderState readerState() {
        // The order gives priority PROXIMITY, then SEAMLESS, then MOTION; the first supported type
        // in range determines the state.
        if (supportsOpeningType(OpeningType.PROXIMITY) && isInProximityRange()) {
            return ReaderState.WITHIN_PROXIMITY_RANGE;
        } else if (supportsOpeningType(OpeningType.SEAMLESS) && isInSeamlessRange()) {
            return ReaderState.WITHIN_SEAMLESS_RANGE;
        } else if (supportsOpeningType(OpeningType.MOTION) && isInMotionRange()) {
            return ReaderState.WITHIN_MOTION_RANGE;
        } else {
            return ReaderState.OUT_OF_RANGE;
        }
    }

    /**
     * @return the opening types the reader supports, as a new set.
     */
    public Set<OpeningType> readerSupportedOpeningTypes() {
        // A copy, so callers such as supportedOpeningTypes() can add to it without changing the
        // capabilities.
        return new HashSet<>(deviceInfo.capabilities().getOpeningTypes());
    }

    /**
     * @param openingType For which type should support be checked
     * @return whether the reader supports the specified opening type.
     */
    public boolean readerSupportsOpeningType(OpeningType openingType) {
        return this.deviceInfo.capabilities().hasOpeningType(openingType);
    }

    public abstract int rssi();

    /**
     * @return the scan history of this reader.
     */
    public abstract Collection<Long> scanHistory();

    /**
     * {@link Reader#readerSupportedOpeningTypes()}
     *
     * @return the opening types the reader supports, with {@link OpeningType#APPLICATION_SPECIFIC} always added.
     */
    @Deprecated
    public Set<OpeningType> supportedOpeningTypes() {
        Set<OpeningType> supportedOpeningTypes = readerSupportedOpeningTypes();
        supportedOpeningTypes.add(OpeningType.APPLICATION_SPECIFIC);
        return supportedOpeningTypes;
    }

    /**
     * @param openingType For which type should support be checked
     * @return whether the reader supports the specified opening type.
     *
     * Note: The function is always true for the OpeningType.APPLICATION_SPECIFIC, set in the
     * {@link Reader#supportedOpeningTypes()}
     */
    @Deprecated
    public boolean supportsOpeningType(OpeningType openingType) {
        // APPLICATION_SPECIFIC is reported as supported even if the reader's capabilities do not
        // list it; use readerSupportsOpeningType for the real capability.
        return  OpeningType.APPLICATION_SPECIFIC == openingType || readerSupportsOpeningType(openingType);
    }

    @Override
    protected void setName(String name) {
        super.setName(name);
    }

    @Override
    public String toString() {
        List<OpeningType> openingTypesInRange = kotlin.collections.CollectionsKt.filter(Arrays.asList(
                OpeningType.PROXIMITY, OpeningType.MOTION,
                OpeningType.SEAMLESS, OpeningType.APPLICATION_SPECIFIC
        ),
            this::isInRange);
            
        return "Reader{" +
                "address='" + address() + '\'' +
                ", name='" + getName() + '\'' +
                ", rssi=" + rssi() +
                ", rawRssi=" + rawRssi() +
                ", optionalScanResponseData='" + HexUtils.toHex(getOptionalScanResponseData()) + '\'' +
                ", lastScanTimeStamp=" + lastScanTimeStamp() +
                ", readerSupportedOpeningTypes=[" + JoinToStringKt.joinToString(", ", readerSupportedOpeningTypes()) + ']' +
                ", supportedOpeningTypes=[" + JoinToStringKt.joinToString(", ", supportedOpeningTypes()) + ']' +
                ", openingTypesInRange=[" + JoinToStringKt.joinToString(", ", openingTypesInRange) + "]" +
                ", nfcTapPreferred=" + isNfcTapPreferred() +
                ", networkAddress=" + networkAddress() +
                ", profileVersion=" + profileVersion() +
                ", rssiConfiguration=" + getRssiConfiguration() +
                '}';
    }
}
