/*
 * Wraps a reader session of the mobile keys as a channel. Each APDU is parsed and processed by
 * that session, and the response is returned; its status word is kept for getStatusWord. The
 * session is opened by open, or by getConfig when no session is ready. close drops the session, so
 * the next getConfig opens a new one. encrypt does no encryption of its own: it passes the APDU
 * through processApdu and returns the raw response.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.StatusWord;

/**
 * Relays the APDUs of a reader to a reader session of the mobile keys. As the channel of a BLE
 * opening it answers each command of the lock with the session's response.
 */
public final class SeosSession implements ConfigHolder, CryptoChannel {
    private final MobileKeys keys;
    private final Session2 settings;
    private ReaderSession session;
    private int statusWord;

    public SeosSession(MobileKeys keys, Session2 settings) {
        this.keys = keys;
        this.settings = settings;
    }

    public void open() {
        try {
            session = keys.openReaderSession();
            // A new session starts with no status word recorded.
            statusWord = 0;
        } catch (MobileKeysException e) {
            // An opening failure becomes an unchecked exception, so callers of getConfig need not
            // declare MobileKeysException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Needs an open session, so call open or getConfig first.
     */
    public ApduResponse processApdu(byte[] apdu) {
        ApduResult result = session.process(ApduCommand.parse(apdu));
        byte[] sw = result.status().toBytes();
        // The two status bytes form one int, high byte first: 90 00 gives 0x9000.
        statusWord = ((sw[0] & 0xFF) << 8) | (sw[1] & 0xFF);
        return new ApduResponse(result.status(), result.toBytes());
    }

    @Override
    public CryptoChannel getConfig() {
        if (!isReady()) {
            open();
        }
        return this;
    }

    @Override
    public String getChannelName() {
        return settings.getId();
    }

    @Override
    public byte[] getSessionKey() {
        // Returns an empty array, not null, so callers get no key bytes.
        return new byte[0];
    }

    @Override
    public byte[] encrypt(byte[] apdu) {
        return processApdu(apdu).getData();
    }

    @Override
    public int getStatusWord() {
        return statusWord;
    }

    @Override
    public boolean isReady() {
        return session != null && session.isSessionOpen();
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public void close() {
        if (session != null) {
            session.close();
            // Clearing the field makes isReady false, which lets getConfig open a new session.
            session = null;
        }
    }

    /** The response to one APDU: its status word and its bytes, status word included. */
    public static final class ApduResponse {
        private final StatusWord status;
        private final byte[] data;

        public ApduResponse(StatusWord status, byte[] data) {
            this.status = status;
            this.data = data;
        }

        public StatusWord getStatus() {
            return status;
        }

        public byte[] getData() {
            return data;
        }
    }
}
