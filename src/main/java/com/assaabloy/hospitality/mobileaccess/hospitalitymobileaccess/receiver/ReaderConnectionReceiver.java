/*
 * Listens to Bluetooth reader sessions from the mobile keys library and turns each open, close or
 * failure into a log line, a tracked analytics event where one applies, and an application event
 * started through ApplicationEventService. When a session closes, the lock's status payload is
 * decoded field by field into the shared KeyFeedbackResolver singleton. The last field decoded,
 * battery status, then asks the resolver to update the key feedback. Opening a session with a
 * known reader also vibrates the device.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receiver;

import android.content.Context;
import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.BatteryStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.FeedbackType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.KeyResultCode;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.LockEventCode;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.KeyFeedbackResolver;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.ReaderEvent;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.ApplicationEventService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.VibratorHelper;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;

import java.math.BigInteger;
import java.util.Arrays;

public class ReaderConnectionReceiver implements ReaderConnectionListener {

    private static final String TAG = "c";
    private final Context context;
    private VibratorHelper vibratorHelper;
    /**
     * This is fetched again from KeyFeedbackResolver.getInstance() at the start of each
     * processFeedback call, and the handle methods rely on it being set before they run.
     */
    private KeyFeedbackResolver feedbackResolver;

    public ReaderConnectionReceiver(Context context) {
        this.context = context;
        vibratorHelper = new VibratorHelper(context);
    }

    @Override
    public void onReaderConnectionOpened(Reader reader, OpeningType openingType) {
        // The device vibrates only when the library reports a concrete reader; the log line still
        // runs and prints none when there is no reader.
        if(reader != null) {
            vibratorHelper.vibrate();
        }
        Log.d(TAG, String.format("Bluetooth session opened. Reader: %s. Type: %s.",
                reader == null ? "none" : reader.address(),
                openingType.toString()));
        ApplicationEventService.startWithAction(context,
                "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_SCANNING_STARTED");
    }

    @Override
    public void onReaderConnectionClosed(Reader reader, OpeningResult openingResult) {
        AnalyticsTracker.trackReaderEvent(ReaderEvent.CONNECTION_COMPLETED, openingResult.toString());
        Log.d(TAG, String.format("Bluetooth session closed. Reader: %s. Status: %s.",
                reader == null ? "none" : reader.address(),
                openingResult.toString()));

        // Feedback is decoded into the resolver before the feedback-received event is started, so
        // the resolver already holds the new values when that event begins.
        processFeedback(openingResult);
        ApplicationEventService.startWithAction(context,
                "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_FEEDBACK_RECEIVED");
    }

    @Override
    public void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus) {
        AnalyticsTracker.trackReaderEvent(ReaderEvent.CONNECTION_FAILED, openingStatus.toString());
        Log.d(TAG, String.format("Bluetooth session failed. Reader: %s. Type: %s. Status: %s.",
                reader == null ? "none" : reader.address(),
                openingType.toString(),
                openingStatus.toString()));

        ApplicationEventService.startWithAction(context,
                "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_SCANNING_FAILED");
    }

    // Status payload: [0] data format, [1] unlock flag, [2] result code,
    // [3..6] room number, [7] battery status, [10] lock event.
    private void processFeedback(OpeningResult openingResult) {
        feedbackResolver = KeyFeedbackResolver.getInstance();

        // A missing result or payload sets NO_FEEDBACK and returns. These early paths, like the
        // empty and non-standard ones below, never reach updateKeyFeedback, which only
        // handleBatteryStatus calls.
        if (openingResult == null || openingResult.getStatusPayload() == null) {
            feedbackResolver.setFeedbackMode(FeedbackType.NO_FEEDBACK);
            return;
        }

        byte[] data = openingResult.getStatusPayload();

        // An empty payload also means no feedback. Only a first byte of 1 is decoded; any other
        // format byte gives NON_STANDARD_DATA_FORMAT.
        int length = openingResult.getStatusPayload().length;
        if (length <= 0) {
            feedbackResolver.setFeedbackMode(FeedbackType.NO_FEEDBACK);
        } else if(data[0] == 1) {

            Log.d(TAG, "Valid data format");

            // handleBatteryStatus must stay last because it calls updateKeyFeedback once the other
            // fields are set. Arrays.copyOfRange throws when a start index is past the end of the
            // payload, so the payload must hold at least 10 bytes. With exactly 10 bytes, the lock
            // event field is zero-padded and reads as 0.
            handleDoorState(data);

            handleErrorCode(data);

            handleLockEvent(data);

            handleRoomNumber(data);

            handleBatteryStatus(data);

        } else {
            Log.d(TAG, "Invalid data format");
            feedbackResolver.setFeedbackMode(FeedbackType.NON_STANDARD_DATA_FORMAT);
        }
    }

    private void handleDoorState(byte[] data) {
        // A zero unlock flag means the door stayed locked and maps to WRONG_ROOM_ACCESS. Any
        // nonzero value, including a negative byte, counts as access allowed.
        if (data[1] == 0) {
            Log.d(TAG, "Door did not unlock");
            feedbackResolver.setFeedbackMode(FeedbackType.WRONG_ROOM_ACCESS);
        } else {
            feedbackResolver.setFeedbackMode(FeedbackType.ROOM_ACCESS_ALLOWED);
        }
    }

    private void handleErrorCode(byte[] data) {
        // Byte 2 alone holds the result code. If fromByteCode does not know the code, it returns
        // null and the code falls back to OTHER.
        int resultType = Integer.parseInt(parseField(data, 2, 3));
        KeyResultCode resultTypeEnum = KeyResultCode.fromByteCode(resultType);
        if (resultTypeEnum != null) {
            feedbackResolver.setErrorCode(resultTypeEnum);
        } else {
            feedbackResolver.setErrorCode(KeyResultCode.OTHER);
        }
    }

    private void handleLockEvent(byte[] data) {
        // Byte 10 holds the lock event code, so bytes 8 and 9 are skipped. Unknown codes become
        // OTHER.
        int resultType = Integer.parseInt(parseField(data, 10, 11));
        LockEventCode lockEventCode = LockEventCode.fromByteCode(resultType);
        if (lockEventCode != null) {
            feedbackResolver.setSecondaryError(lockEventCode);
        } else {
            feedbackResolver.setSecondaryError(LockEventCode.OTHER);
        }
    }

    private void handleBatteryStatus(byte[] data) {
        int status = Integer.parseInt(parseField(data, 7, 8));
        BatteryStatus batteryStatusEnum = BatteryStatus.fromByteCode(status);
        if (batteryStatusEnum != null) {
            feedbackResolver.setResultType(batteryStatusEnum);
        } else {
            feedbackResolver.setResultType(BatteryStatus.INVALID);
        }
        feedbackResolver.updateKeyFeedback(context);
    }

    private void handleRoomNumber(byte[] data) {
        // Bytes 3 to 6 form one big-endian signed number. For example, {0x00, 0x00, 0x01, 0x2C}
        // gives room 300, and a first byte of 0x80 or higher gives a negative room.
        feedbackResolver.setRoomNumber(Integer.parseInt(parseField(data, 3, 7)));
    }

    /**
     * Copies data[startIndex, stopIndex) and reads it through BigInteger as a big-endian two's
     * complement number, then returns it as decimal text for Integer.parseInt. A single byte 0x05
     * gives "5", and 0xFF gives "-1". A field of four bytes or fewer always fits in an int.
     */
    private String parseField(byte[] data, int startIndex, int stopIndex) {
        byte[] result_type = Arrays.copyOfRange(data, startIndex, stopIndex);
        return new BigInteger(result_type).toString();
    }
}
