/*
 * Declares one accessor that returns the CryptoChannel an implementation holds.
 */
package app.ble.session;

public interface ConfigHolder {

    CryptoChannel getConfig();
}
