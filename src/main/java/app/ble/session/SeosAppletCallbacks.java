package app.ble.session;

import stubs.seosapplet.SeosAppletStandIn;

/**
 * Install entry of the Seos applet on the software card; the applet itself is the stand-in in stubs/ (see README).
 */
final class SeosAppletCallbacks {
    private SeosAppletCallbacks() {
    }

    static void handleAppletBuffer(byte[] buffer, short offset, byte length) {
        SeosAppletStandIn.install(buffer, offset, length);
    }
}
