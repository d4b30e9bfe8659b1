package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.OpeningType;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

// encapsulates BLE communication profile config
public final class OpeningConfig implements DeviceSettings2, BleGattCallbackRegistry {
    private final List<Integer> channels;

    public OpeningConfig(List<Integer> list) {
        Intrinsics.checkParameterIsNotNull(list, TextCodec.decodeText("", 'W', '_', '\u0003'));
        channels = list;
    }

    @Override
    public boolean autoConnect() {
        return false;
    }

    @Override
    public Set<OpeningType> getOpeningTypes() {
        return SetsKt.setOf(OpeningType.PROXIMITY);
    }

    @Override
    public long getScanDuration() {
        return 1000;
    }

    @Override
    public boolean isBackgroundEnabled() {
        return false;
    }

    @Override
    public int getMaxRetries() {
        return 0;
    }

    @Override
    public String getDeviceName() {
        return TextCodec.decodeText("", '\u00ca', '\u0096', '\u0001');
    }

    @Override
    public String getServiceUuid() {
        return TextCodec.decodeText("", '\u0002', '3', '\u0002');
    }

    @Override
    public int getRssiThreshold() {
        return 0;
    }

    @Override
    public String getKeyId() {
        return null;
    }

    @Override
    public int getTxPower() {
        return -39;
    }

    @Override
    public int getScanInterval() {
        return 302;
    }

    @Override
    public boolean isEncrypted() {
        return true;
    }

    @Override
    public int getPort() {
        return -65;
    }

    @Override
    public boolean isVerified() {
        return false;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public int getWindow() {
        return 2;
    }

    @Override
    public int getLatency() {
        return -65;
    }

    @Override
    public int getPriority() {
        return -75;
    }

    @Override
    public List<Integer> getChannels() {
        return channels;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    public final AdvertisingProfile createProfile() {
        AdvertisingConfig advertisingConfig = new AdvertisingConfig(
                (byte) 1,
                getTxPower(),
                getLatency(),
                getPort(),
                getPriority(),
                false,
                false,
                false,
                null,
                null,
                getOpeningTypes());
        return new AdvertisingProfile(UUID.randomUUID(), advertisingConfig, "", 0);
    }

    @Override
    public String getLocation() {
        return null;
    }

    @Override
    public String getOwner() {
        return TextCodec.decodeText("", '\u00d2', 'E', '\u0002');
    }

    @Override
    public int getSequence() {
        return 2;
    }

    @Override
    public boolean isRegistered() {
        return true;
    }

    @Override
    public int getApduFragmentTimeout() {
        return 100;
    }

    @Override
    public int getApduTimeout() {
        return 500;
    }

    @Override
    public int getConnectionPriority() {
        return 0;
    }

    @Override
    public int getConnectionTimeout() {
        return 2000;
    }

    @Override
    public int getDisconnectionTimeout() {
        return 5000;
    }

    @Override
    public byte[] getEotPayload() {
        return new byte[0];
    }

    @Override
    public int physicalFlags() {
        return 0;
    }

    @Override
    public boolean shouldNegotiateMtu() {
        return true;
    }

    @Override
    public int transportFlags() {
        return 0;
    }
}
