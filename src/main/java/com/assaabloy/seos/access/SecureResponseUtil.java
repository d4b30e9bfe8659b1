package com.assaabloy.seos.access;

import com.assaabloy.seos.access.apdu.StatusWord;
import com.assaabloy.seos.access.util.SeosException;

import org.slf4j.Logger;

import app.ble.session.SecureApduFrame;
import app.ble.session.SecureDataObject;
import app.ble.session.SessionCrypto;

/**
 * Unwraps a response sent under secure messaging.
 */
final class SecureResponseUtil {

    private SecureResponseUtil() {
    }

    /**
     * Checks the response MAC and the secured status word against the plain one, then decrypts
     * the cryptogram.
     *
     * @param sessionCrypto the session's crypto
     * @param data          response data: secure messaging data objects
     * @param statusWord    the plain status word of the response
     * @param logger        logger of the caller
     * @return the plain response data, empty if the response had no cryptogram
     */
    static byte[] parseSecureData(final SessionCrypto sessionCrypto, final byte[] data,
                                  final StatusWord statusWord, final Logger logger) {
        final SecureApduFrame frame = SecureApduFrame.parse(data);
        if (frame.getField(SecureApduFrame.ResponseTag.MAC) == null) {
            throw new SeosException("Secure messaging response without MAC");
        }
        sessionCrypto.verifyResponse(frame, statusWord);

        final SecureDataObject cryptogram = frame.getField(SecureApduFrame.ResponseTag.CRYPTOGRAM);
        final byte[] plain = cryptogram != null ? sessionCrypto.decrypt(cryptogram.getValue()) : new byte[0];
        logger.debug("Secure messaging response verified, {} bytes of data", plain.length);
        return plain;
    }
}
