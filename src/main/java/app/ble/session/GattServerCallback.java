package app.ble.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GattServerCallback extends GattServerLogger {

    private final Function2<Integer, BluetoothGattService, Unit> serviceAddedCallback;
    private final Logger logger = LoggerFactory.getLogger(GattServerCallback.class);

    private final GattEventHandler handler;
    private BluetoothGattServer gattServer;
    private final WeakReference<LooperHandle> hostRef;
    // Queued parts of long writes, joined when the client executes them
    private final Map<BluetoothDevice, ByteArrayOutputStream> preparedWrites = new HashMap<>();

    public GattServerCallback(LooperHandle host, GattEventHandler handler, Function2<? super Integer, ? super BluetoothGattService, Unit> serviceAddedCallback) {
        this.handler = handler;
        this.serviceAddedCallback = (Function2<Integer, BluetoothGattService, Unit>) serviceAddedCallback;
        this.hostRef = new WeakReference<>(host);
    }

    // Kotlin default-argument constructor: bit 4 of the mask means no callback was given.
    public GattServerCallback(LooperHandle host, GattEventHandler handler, Function2 serviceAddedCallback, int defaultsMask, DefaultConstructorMarker marker) {
        this(host, handler, (defaultsMask & 4) != 0 ? null : serviceAddedCallback);
    }

    public static final Logger getLogger(GattServerCallback callback) {
        return callback.logger;
    }

    public static final GattEventHandler getHandler(GattServerCallback callback) {
        return callback.handler;
    }

    public final void setGattServer(BluetoothGattServer gattServer) {
        this.gattServer = gattServer;
    }

    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);

        LooperHandle host = this.hostRef.get();
        if (preparedWrite) {
            if (!this.preparedWrites.containsKey(device)) {
                this.preparedWrites.put(device, new ByteArrayOutputStream());
            }
            this.preparedWrites.get(device).write(value, 0, value.length);
        } else if (host != null) {
            host.sendMessage(new Runnable() {
                @Override
                public final void run() {
                    GattServerCallback.getHandler(GattServerCallback.this).onCharacteristicWrite(device, value);
                }
            });
        }

        if (responseNeeded) {
            this.sendResponse(device, requestId, offset, value);
        }
    }

    @Override
    public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
        super.onExecuteWrite(device, requestId, execute);
        ByteArrayOutputStream prepared = this.preparedWrites.remove(device);
        LooperHandle host = this.hostRef.get();
        if (execute && prepared != null && host != null) {
            final byte[] value = prepared.toByteArray();
            host.sendMessage(new Runnable() {
                @Override
                public final void run() {
                    GattServerCallback.getHandler(GattServerCallback.this).onCharacteristicWrite(device, value);
                }
            });
        }
        this.sendResponse(device, requestId, 0, null);
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        super.onConnectionStateChange(device, status, newState);
        LooperHandle host = this.hostRef.get();
        if (host != null) {
            host.sendMessage(new Runnable() {
                public final void run() {
                    // 2 is the connected state, 0 the disconnected one
                    int state = newState;
                    if (state != 0) {
                        if (state == 2) {
                            GattServerCallback.getHandler(GattServerCallback.this).onDeviceConnected(device);
                        }
                    } else {
                        GattServerCallback.getHandler(GattServerCallback.this).onDeviceDisconnected(device);
                    }

                }
            });
        }

    }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, final BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        super.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite, responseNeeded, offset, value);

        final String message;
        LooperHandle host;
        Runnable runnable;
        byte[] notificationValue = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        if (Arrays.equals(notificationValue, value)) {
            message = TextCodec.decodeText("", '\u00aa', '&', '\u0003') + device;
            host = this.hostRef.get();
            if (host != null) {
                runnable = new Runnable() {
                    public final void run() {
                        GattServerCallback.getHandler(GattServerCallback.this).onDescriptorWrite(device, descriptor);
                        GattServerCallback.getHandler(GattServerCallback.this).onReadyToNotify(device);
                    }
                };
                host.sendMessage(runnable);
            }
        } else {
            notificationValue = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
            if (Arrays.equals(notificationValue, value)) {
                message = TextCodec.decodeText("", '\u00ef', 'a', '\0') + device;
                host = this.hostRef.get();
                if (host != null) {
                    runnable = new Runnable() {
                        public final void run() {
                            GattServerCallback.getHandler(GattServerCallback.this).onNotificationDisabled(device);
                        }
                    };
                    host.sendMessage(runnable);
                }
            }
        }

        if (responseNeeded) {
            descriptor.setValue(value);
            this.sendResponse(device, requestId, offset, value);
        }

    }

    @Override
    public void onMtuChanged(BluetoothDevice device, final int mtu) {
        LooperHandle host = this.hostRef.get();
        if (host != null) {
            host.sendMessage(new Runnable() {
                public final void run() {
                    GattServerCallback.getLogger(GattServerCallback.this);
                    TextCodec.decodeSimple("", 'z', '\u0005');
                    GattServerCallback.getHandler(GattServerCallback.this).onMtuChanged(device, mtu);
                }
            });
        }
    }

    @Override
    public void onNotificationSent(BluetoothDevice device, final int status) {
        super.onNotificationSent(device, status);
        LooperHandle host = this.hostRef.get();
        if (host != null) {
            host.sendMessage(new Runnable() {
                public final void run() {
                    if (status == 0) {
                        GattServerCallback.getHandler(GattServerCallback.this).onReadyToNotify(device);
                    } else {
                        GattServerCallback.getLogger(GattServerCallback.this);
                        Integer.valueOf(status);
                    }

                }
            });
        }

    }

    @Override
    public void onServiceAdded(int status, BluetoothGattService service) {
        super.onServiceAdded(status, service);
        Function2<Integer, BluetoothGattService, Unit> callback = this.serviceAddedCallback;
        if (callback != null) {
            callback.invoke(status, service);
        }

    }

    private final void sendResponse(BluetoothDevice device, int requestId, int offset, byte[] value) {
        if (this.gattServer != null) {
            BluetoothGattServer server = this.gattServer;
            if (server != null) {
                server.sendResponse(device, requestId, 0, offset, value);
            }
        }

    }
}
