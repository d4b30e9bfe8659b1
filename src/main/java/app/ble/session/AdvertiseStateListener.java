/*
 * Callbacks reporting a reader device's advertising start, stop or failure.
 */
package app.ble.session;

public interface AdvertiseStateListener {

    void onAdvertisingStarted(ReaderDevice device);

    void onAdvertisingStopped(ReaderDevice device);

    void onAdvertisingFailed(ReaderDevice device);
}
