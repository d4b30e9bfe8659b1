package app.ble.session;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.StatusWord;
import com.assaabloy.seos.access.commands.KekProtected;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;

import java.io.IOException;

/**
 * Crypto of an authenticated session: secure messaging of commands and responses, and the key
 * encryption keys (KEK) for commands that carry keys.
 */
public interface SessionCrypto {

    /**
     * Encrypts the command data and computes the command MAC.
     *
     * @param headerCmd command whose header (with secure messaging CLA bits) the MAC covers
     * @param plainData the plain command data
     * @param le        the command's Le, or null
     * @return the secure messaging data objects to send as command data
     */
    SecureApduFrame wrapCommand(ApduCommand headerCmd, byte[] plainData, Byte le);

    /**
     * Checks the response MAC and that the secured status word equals the plain one.
     *
     * @throws com.assaabloy.seos.access.util.SeosException if either check fails
     */
    void verifyResponse(SecureApduFrame response, StatusWord statusWord);

    /**
     * @param encryptedData a response cryptogram
     * @return the plain data
     */
    byte[] decrypt(byte[] encryptedData);

    /**
     * Protects the keys the command carries with this session's KEK pair; without a KEK pair the
     * command stays unprotected.
     */
    void applyKek(KekProtected kekProtected) throws IOException;

    /**
     * Sets the KEK pair to use; null keeps the current one.
     */
    void useKekKeyPair(SymmetricKeyPair kekKeyPair);
}
