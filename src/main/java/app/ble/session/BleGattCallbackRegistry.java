package app.ble.session;

/**
 * GATT connection options of a BLE opening session, on top of its timing settings.
 */
public interface BleGattCallbackRegistry extends SessionSettings {

    boolean autoConnect();

    int getConnectionPriority();

    int physicalFlags();

    int transportFlags();
}
