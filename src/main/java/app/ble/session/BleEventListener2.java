/*
 * Callbacks a BLE session reports through: written commands, received payloads, results, status
 * words, success, scheduled writes and timeouts.
 */
package app.ble.session;

public interface BleEventListener2 {
    void onCommandWritten(byte[] message);

    void onPayloadReceived(byte[] message);

    void onResult(byte[] message);

    void onStatusChanged(int statusWord);

    void onSuccess();

    void scheduleCommand(ScheduledCommand command, long timeUntilWrite);

    void onTimeout(SessionTimeout timeout, long value);
}
