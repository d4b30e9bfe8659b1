/*
 * Answers NFC reader APDUs from a host card emulation service. Each APDU is stored, and a
 * background task runs processRequest, which opens a reader session when none exists, processes
 * the APDU and sends the response. The service's monitor guards every field. onDeactivated clears
 * the state and posts a closed event. The opened event is posted only when a new session has just
 * been opened.
 */
package app.ble.session;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.StatusWord;

/**
 * The NFC host card emulation service: each APDU from the reader goes to a reader session of the mobile
 * keys, opened on the first APDU and closed when the reader goes away.
 */
public abstract class SessionController extends HostApduService {
    private ReaderSession session;
    private byte[] pendingCommand;
    private boolean active;

    // Answered off the main thread, through sendResponseApdu
    @Override
    public synchronized byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        pendingCommand = commandApdu;
        active = true;
        ServiceLookupKt.runInBackground(new TargetFunctionReference(this));
        return null;
    }

    private synchronized void processRequest() {
        // Skips the answer when the reader went away before the background task ran; onDeactivated
        // has already closed the session.
        if (!active) {
            return;
        }
        byte[] response;
        try {
            if (session == null) {
                session = MobileKeysApi.getInstance().getMobileKeys().openReaderSession();
                if (session != null) {
                    EventBus.getInstance(this).post(HceEventFactory.createOpenedEvent());
                }
            }
            response = session.process(ApduCommand.parse(pendingCommand)).toBytes();
        } catch (Exception e) {
            // Any failure, including a null session from openReaderSession, closes the session and
            // answers CONDITIONS_NOT_SATISFIED, so the next APDU opens a new session.
            stopSession();
            response = StatusWord.CONDITIONS_NOT_SATISFIED.toBytes();
        }
        sendResponseApdu(response);
    }

    public static void processRequest(SessionController controller) {
        controller.processRequest();
    }

    @Override
    public void onDeactivated(int reason) {
        synchronized (this) {
            active = false;
            stopSession();
        }
        EventBus.getInstance(this).post(HceEventFactory.createClosedEvent(reason));
    }

    private synchronized void stopSession() {
        if (session != null) {
            session.close();
            session = null;
        }
    }

    public static void stopSession(SessionController controller) {
        controller.stopSession();
    }
}
