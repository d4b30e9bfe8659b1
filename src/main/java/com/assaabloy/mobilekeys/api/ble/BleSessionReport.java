/*
 * Records the course of one BLE opening session with a reader: connection attempts, disconnect
 * state, the reader's end-of-transmission result, the timeout kind and the final opening status.
 * The event methods update these fields and pass a line to logEvent, which times each event from
 * the first one and from the previous one. logMessage drops its text, so the readable output is
 * getReport, which assembles the stored fields into a multi-line summary.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.os.SystemClock;

import com.assaabloy.seos.access.internal.util.HexUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ble.session.OpeningResult2;
import app.ble.session.SessionTimeout;

public class BleSessionReport {

    private static final String RECEIVED_PREFIX = "phone <- reader";
    private static final String SENT_PREFIX = "phone -> reader";
    private static final String MESSAGE_INLINE_SEPARATOR = " # ";
    /**
     * Set once from the platform property in the static block, so report lines use the host's
     * separator.
     */
    private static final String LINE_SEPARATOR;
    private static final Logger LOGGER = LoggerFactory.getLogger(BleSessionReport.class);

    static {
        LINE_SEPARATOR = System.getProperty("line.separator");
    }

    private final OpeningTriggerAction openingRequest;
    /**
     * Holds the last value passed to onConnect; the report labels it as attempts remaining.
     */
    private int connectionAttempts;
    /**
     * Zero means no event has been logged yet; logEvent uses it as its first-event marker.
     */
    private long startTime = 0;
    private long lastEventTime = 0;
    private SessionState disconnectState;
    private OpeningResult2 readerDisconnectCode;
    private TIMEOUT_TYPE readerTimeoutType = TIMEOUT_TYPE.NONE;
    /**
     * Starts as BLUETOOTH_COMMUNICATION_FAILED, so a session that never reaches onClose(status),
     * onEotReceived or onTimeout reports that status.
     */
    private OpeningStatus openingStatus = OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED;

    @SuppressWarnings({"WeakerAccess", "unused"})
    public BleSessionReport(OpeningTriggerAction openingRequest) {
        this.openingRequest = openingRequest;
        String msg = "======== Start BLe session with device " + openingRequest.getReaderAddress() + " ========";
        logMessage(msg);
    }

    /**
     * The body is empty, so every message built by the constructor, logEvent and the no-argument
     * onClose is dropped.
     */
    private void logMessage(String message) {
        // session messages are not written out
    }

    /**
     * The buffer must be non-null here, since its length is read directly, unlike in
     * sendingFragment.
     */
    public void fragmentReceived(byte[] buffer) {
        String message = HexUtils.toHex(buffer);
        logEvent(String.format("%s [%d] %s", RECEIVED_PREFIX, buffer.length, message));
    }

    public SessionState getDisconnectState() {
        return disconnectState;
    }

    public OpeningTriggerAction getOpeningRequest() {
        return openingRequest;
    }

    @SuppressWarnings("unused")
    public OpeningStatus getOpeningStatus() {
        return openingStatus;
    }

    public OpeningResult2 getReaderDisconnectCode() {
        return readerDisconnectCode;
    }

    public TIMEOUT_TYPE getReaderTimeoutType() {
        return readerTimeoutType;
    }

    /**
     * Starts from toString, then appends the attempt count and the timeout type every time, and
     * the opening status, disconnect state and reader code only when they are non-null, each on
     * its own line.
     */
    public String getReport() {
        StringBuilder builder = new StringBuilder(this.toString());
        builder.append(LINE_SEPARATOR).append("Connection attempts remaining: ");
        builder.append(connectionAttempts);
        if (openingStatus != null) {
            builder.append(LINE_SEPARATOR).append("Opening status: ");
            builder.append(openingStatus);
        }
        if (disconnectState != null) {
            builder.append(LINE_SEPARATOR).append("Disconnect state: ").append(disconnectState);
        }
        if (readerDisconnectCode != null) {
            builder.append(LINE_SEPARATOR).append("PeripheralDevice code: ").append(readerDisconnectCode);
        }
        builder.append(LINE_SEPARATOR).append("PeripheralDevice Timeout type: ").append(readerTimeoutType);
        return builder.toString();
    }

    @SuppressWarnings("ConstantConditions")
    public void logEvent(String eventType) {
        final long currentTime = SystemClock.elapsedRealtime();
        // On the first call both anchors are set to now, so the first event reports 0ms duration
        // and 0ms delta. Example: events at 1000, 1250 and 1600 ms elapsed realtime give durations
        // 0, 250, 600 and deltas 0, 250, 350.
        if (startTime == 0) {
            startTime = currentTime;
            lastEventTime = currentTime;
        }
        // elapsedRealtime counts from boot and includes sleep, so these differences are not
        // disturbed by wall-clock changes.
        final long duration = currentTime - startTime;
        final long sinceLast = currentTime - lastEventTime;
        logMessage("Event: " + eventType + ", duration: " + duration + "ms, delta: " + sinceLast + "ms");
        // Updated after logging so the next delta is measured from this event.
        lastEventTime = currentTime;
    }

    /**
     * Only this overload writes the end-of-session banner, and it accepts a null openingRequest,
     * whereas the constructor and onConnect read its address directly.
     */
    public void onClose() {
        logMessage("======== End BLe session with device "
                + (openingRequest != null ? openingRequest.getReaderAddress() : "N/A") + " ========");
    }

    /**
     * Replaces any status an earlier end-of-transmission or timeout recorded, so the last of these
     * calls decides the reported status.
     */
    public void onClose(final OpeningStatus status) {
        this.openingStatus = status;
        logEvent("Closing with opening status: " + status);
    }

    public void onConnect(int retry) {
        connectionAttempts = retry;
        logEvent("Connect to device: " + openingRequest.getReaderAddress() + ", attempt: " + retry);
    }

    public void onDisconnect(SessionState state) {
        this.disconnectState = state;
        // readerDisconnectCode is still null at this point unless onEotReceived ran earlier.
        logEvent("Disconnecting from device, with " + connectionAttempts + " connections attempts remaining, reader close code: " + readerDisconnectCode);
    }

    /**
     * Takes both the status and the full result from the reader's end-of-transmission message;
     * reason must be non-null.
     */
    public void onEotReceived(OpeningResult2 reason) {
        openingStatus = reason.getStatus();
        this.readerDisconnectCode = reason;
    }

    public void onTimeout(SessionTimeout timeout) {
        // GATT and simple BLE timeouts share READER_BLE; a constant without a case here leaves
        // readerTimeoutType unchanged but still sets TIMED_OUT below.
        switch (timeout) {
            case APDU_TIMEOUT:
                readerTimeoutType = TIMEOUT_TYPE.READER_APDU;
                break;
            case FRAGMENT_TIMEOUT:
                readerTimeoutType = TIMEOUT_TYPE.READER_FRAGMENT;
                break;
            case GATT_TIMEOUT:
            case SIMPLE_BLE_TIMEOUT:
                readerTimeoutType = TIMEOUT_TYPE.READER_BLE;
                break;
        }
        openingStatus = OpeningStatus.TIMED_OUT;
        logEvent("Timeout: " + timeout.name());
    }

    public void sendingFragment(byte[] buffer) {
        String message = HexUtils.toHex(buffer);
        // A null buffer is logged with length 0 instead of failing at the length read.
        int length = (buffer != null) ? buffer.length : 0;
        logEvent(String.format("%s [%d] %s", SENT_PREFIX, length, message));
    }

    @Override
    public String toString() {
        // Relies on the request's own toString; getReport opens with this line.
        return "Session # " + openingRequest;
    }

    public enum TIMEOUT_TYPE {
        NONE,
        READER_APDU,
        READER_FRAGMENT,
        READER_BLE,
    }
}
