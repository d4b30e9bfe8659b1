package app.ble.session;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;

import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;
import com.assaabloy.mobilekeys.api.ble.util.AdvertisementErrorCodeUtils;
import com.assaabloy.seos.access.internal.util.HexUtils;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// This class is responsible for actually starting/stopping the advertising process
public final class BleAdvertiser extends BleScanController implements AdvertiseListener<Object> {

    public static final Companion COMPANION = new Companion(null);

    private static final Logger LOG2 = LoggerFactory.getLogger(BleAdvertiser.class);
    private static final long TIMEOUT_MS = TimeUnit.MINUTES.toMillis(10);
    private BluetoothLeAdvertiser advertiser;
    private List<? extends AdvertiseCallback> nonConnectableCallbacks = CollectionsKt.emptyList();
    private List<? extends AdvertiseCallback> connectableCallbacks = CollectionsKt.emptyList();
    private final TimedCallback<Object> timer;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker gVar) {
            this();
        }
    }

    public final class ConnectableCallback extends AdvertiseCallback {
        public ConnectableCallback() {
        }

        @Override
        public void onStartFailure(int i) {
            BleAdvertiser.getLog();
            AdvertisementErrorCodeUtils.asString(i);
            BleAdvertiser.onConnectableStartFailure(BleAdvertiser.this);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings advertiseSettings) {
            BleAdvertiser.onConnectableStartSuccess(BleAdvertiser.this);
            BleAdvertiser.getLog();
        }
    }

    public final class NonConnectableCallback extends AdvertiseCallback {
        public NonConnectableCallback() {
        }

        @Override
        public void onStartFailure(int i) {
            BleAdvertiser.getLog();
            AdvertisementErrorCodeUtils.asString(i);
            BleAdvertiser.onNonConnectableStartFailure(BleAdvertiser.this);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings advertiseSettings) {
            BleAdvertiser.onNonConnectableStartSuccess(BleAdvertiser.this);
            BleAdvertiser.getLog();
        }
    }

    public BleAdvertiser(Context context, LooperHandle looperHandle, DeviceSettings2 deviceSettings2, ConnectionCallbacks connectionCallbacks) {
        super(looperHandle, context, deviceSettings2, connectionCallbacks);
        if (Build.VERSION.SDK_INT >= 21) {
            this.timer = new TimedCallback<>(looperHandle, this, TIMEOUT_MS);
            return;
        }
        throw new RuntimeException(TextCodec.decodeText("", 'H', 'Y', '\u0003'));
    }

    public static final void onConnectableStartSuccess(BleAdvertiser bleAdvertiser) {
        bleAdvertiser.notifyScanFailed();
    }

    public static final void onConnectableStartFailure(BleAdvertiser bleAdvertiser) {
        bleAdvertiser.notifyStateChange();
    }

    public static final void onNonConnectableStartSuccess(BleAdvertiser bleAdvertiser) {
        bleAdvertiser.notifyStopping();
    }

    public static final void onNonConnectableStartFailure(BleAdvertiser bleAdvertiser) {
        bleAdvertiser.notifyScanStarted();
    }

    @Override
    public void accept(Object obj) {
        if (isRunning()) {
            resetScheduling();
        }
    }

    @Override
    public boolean isScanActive() {
        return BleSupportHelper.isBleEnabled(getContext(), true);
    }

    @Override
    public boolean isScanEnabled() {
        this.timer.scheduleDefault();
        startConnectableAdvertising();
        if (getSettings().isBackgroundEnabled()) {
            startNonConnectableAdvertising();
        }
        return true;
    }

    private final AdvertiseData buildManufacturerData(DeviceSettings2 deviceSettings, int i) {
        // Allocate a buffer with size of 23: prefix, UUID, label and power
        ByteBuffer allocate = ByteBuffer.allocate(23);
        allocate.put((byte) 2); // hardcoded value 0x02
        allocate.put((byte) 0x15); //hardocded value 0x15
        UUID deriveUuidForSlot = AdvertisingConfig.deriveUuidForSlot(deviceSettings.getKeyId(), i);
        byte[] uuidToBytes = UuidHexCodecKt.uuidToBytes(deriveUuidForSlot);
        for (byte b : uuidToBytes) {
            allocate.put(b);
        }

        byte[] bytes = HexUtils.toBytes(deviceSettings.getLabel());
        Iterator<Byte> iterator = ArraysKt.take(bytes, 4).iterator();
        while (iterator.hasNext()) {
            allocate.put(((Number) iterator.next()).byteValue());
        }
        allocate.put(22, (byte) 181);
        return new AdvertiseData.Builder().addManufacturerData(76, allocate.array()).build();
    }

    private final void startConnectableAdvertising() {
        AdvertiseCallback poll;
        DeviceSettings2 settings = getSettings();
        CharSequence location = settings.getLocation();
        if (!(location == null || location.length() == 0)) {
            BluetoothManager bluetoothManager = getBluetoothManager();
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            adapter.setName(settings.getLocation());
        }
        Iterable channels = settings.getChannels();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(channels, 10));
        Iterator it = channels.iterator();
        while (it.hasNext()) {
            int intValue = ((Number) it.next()).intValue();
            AdvertiseSettings build = new AdvertiseSettings.Builder().setAdvertiseMode(settings.getSequence()).setConnectable(true).setTxPowerLevel(settings.getWindow()).build();
            UUID deriveUuid = AdvertisingConfig.deriveUuid(settings.getServiceUuid(), intValue);
            AdvertiseData.Builder builder = new AdvertiseData.Builder().setIncludeDeviceName(!TextUtils.isEmpty(settings.getLocation())).setIncludeTxPowerLevel(true).addServiceUuid(new ParcelUuid(deriveUuid));
            ConnectableCallback connectableCallback = new ConnectableCallback();
            if (settings.isRegistered()) {
                byte[] encodeTypes = AdvertisingConfig.encodeTypes(settings.getOpeningTypes(), settings.getTxPower());
                builder.addManufacturerData(settings.getScanInterval(), encodeTypes);
                AdvertiseData build2 = builder.build();
                deriveUuid.toString();
                HexUtils.toHex(encodeTypes);
                BluetoothLeAdvertiser advertiser2 = getAdvertiser();
                advertiser2.startAdvertising(build, build2, connectableCallback);
                poll = connectableCallback;
            } else {
                AdvertiseData build3 = builder.build();
                byte[] encode = AdvertisingConfig.encode(settings.getOpeningTypes(), settings.getTxPower(), settings.getLatency(), settings.getPort(), settings.getPriority(), settings.isEncrypted(), settings.isVerified(), settings.isRegistered(), settings.isActive(), settings.getMaxRetries(), settings.getRssiThreshold());
                deriveUuid.toString();
                HexUtils.toHex(encode);
                AdvertiseData build4 = new AdvertiseData.Builder().addManufacturerData(getSettings().getScanInterval(), encode).build();
                BluetoothLeAdvertiser advertiser3 = getAdvertiser();
                // The manufacturer data goes into the scan response
                advertiser3.startAdvertising(build, build3, build4, connectableCallback);
                poll = connectableCallback;
            }
            arrayList.add(poll);
        }
        this.connectableCallbacks = arrayList;
    }

    private final void stopConnectableAdvertising() {
        for (AdvertiseCallback advertiseCallback : this.connectableCallbacks) {
            BluetoothLeAdvertiser advertiser2 = getAdvertiser();
            if (advertiser2 != null) {
                advertiser2.stopAdvertising(advertiseCallback);
            }
        }
        super.notifyScanEnded();
    }

    private final void startNonConnectableAdvertising() {
        DeviceSettings2 settings = getSettings();
        BluetoothManager bluetoothManager = getBluetoothManager();
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        adapter.setName(settings.getLocation());
        Iterable channels = settings.getChannels();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(channels, 10));
        Iterator it = channels.iterator();
        while (it.hasNext()) {
            int intValue = ((Number) it.next()).intValue();
            AdvertiseSettings build = new AdvertiseSettings.Builder().setAdvertiseMode(settings.getSequence()).setConnectable(false).setTimeout(60000).setTxPowerLevel(settings.getWindow()).build();
            AdvertiseData buildManufacturerData = buildManufacturerData(settings, intValue);
            NonConnectableCallback nonConnectableCallback = new NonConnectableCallback();
            BluetoothLeAdvertiser advertiser2 = getAdvertiser();
            advertiser2.startAdvertising(build, buildManufacturerData, nonConnectableCallback);
            arrayList.add(nonConnectableCallback);
        }
        this.nonConnectableCallbacks = arrayList;
    }

    private final void stopNonConnectableAdvertising() {
        for (AdvertiseCallback advertiseCallback : this.nonConnectableCallbacks) {
            BluetoothLeAdvertiser advertiser2 = getAdvertiser();
            if (advertiser2 != null) {
                advertiser2.stopAdvertising(advertiseCallback);
            }
        }
        super.notifyScanError();
    }

    @Override
    public boolean performScan() {
        this.timer.cancel();
        stopConnectableAdvertising();
        stopNonConnectableAdvertising();
        return true;
    }

    private final BluetoothLeAdvertiser getAdvertiser() {
        if (this.advertiser == null) {
            BluetoothManager bluetoothManager = getBluetoothManager();
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            BluetoothLeAdvertiser bluetoothLeAdvertiser = adapter.getBluetoothLeAdvertiser();
            if (bluetoothLeAdvertiser != null) {
                this.advertiser = bluetoothLeAdvertiser;
            } else {
                throw new IllegalStateException(TextCodec.decodeText("", '\u008c', '\u009f', '\u0001'));
            }
        }
        return this.advertiser;
    }

    public static final Logger getLog() {
        return LOG2;
    }
}
