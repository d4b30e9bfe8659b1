/*
 * Declares no-argument callbacks for connection lifecycle events, passing no event data.
 */
package app.ble.session;

public interface ConnectionCallbacks {

    void onConnected();


    void onDisconnected();


    void onServicesDiscovered();


    void onMtuChanged();


    void onPhyUpdated();


    void onRssiRead();

}
