/*
 * Lists the timeouts of a BLE opening session, each pairing a short lowercase key with a readable
 * description.
 */
package app.ble.session;

/**
 * The timeouts of a BLE opening session.
 */
public enum SessionTimeout {
    GATT_TIMEOUT("gatt", "GATT connection"),
    SIMPLE_BLE_TIMEOUT("ble", "BLE connection"),
    APDU_TIMEOUT("apdu", "APDU response"),
    FRAGMENT_TIMEOUT("fragment", "APDU fragment"),
    MTU_TIMEOUT("mtu", "connection and MTU exchange"),
    READ_TIMEOUT("read", "disconnection"),
    DISCOVERY_TIMEOUT("discovery", "APDU response"),
    RSSI_TIMEOUT("rssi", "APDU fragment");

    /**
     * The short key, such as "gatt". It differs from the enum's built-in name(), which returns the
     * constant's name, such as GATT_TIMEOUT.
     */
    public final String name;
    public final String description;

    SessionTimeout(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
