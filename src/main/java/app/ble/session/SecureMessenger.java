package app.ble.session;

import com.assaabloy.seos.access.commands.KekProtected;
import com.assaabloy.seos.access.crypto.SessionEstablishmentResult;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;

/**
 * Secure messaging channel with its send sequence counter.
 */
public interface SecureMessenger extends SessionCrypto {

    /**
     * Protects the keys of the object with the channel's KEK pair, if it has one.
     */
    void applyKekProtection(KekProtected kekProtected);

    /**
     * Sets the KEK pair; null keeps the current one.
     */
    void setKeyPair(SymmetricKeyPair keyPair);

    /**
     * @return the channel's algorithm, keys and initial send sequence counter, to resume it later
     */
    SessionEstablishmentResult getSessionEstablishmentResult();

    /**
     * Returns the counter to its initial value.
     */
    void reset();

    /**
     * Advances the counter for a command and computes the command MAC.
     *
     * @param commandData the command header
     * @param cryptogram  the secure messaging data objects of the command
     * @return the MAC
     */
    byte[] encodeCommand(byte[] commandData, byte[] cryptogram);

    /**
     * Advances the counter for a response and computes the response MAC.
     *
     * @param cryptogram the secure messaging data objects of the response the MAC covers
     * @return the MAC
     */
    byte[] encodeResponse(byte[] cryptogram);

    @Override
    default void applyKek(KekProtected kekProtected) {
        applyKekProtection(kekProtected);
    }

    @Override
    default void useKekKeyPair(SymmetricKeyPair kekKeyPair) {
        setKeyPair(kekKeyPair);
    }
}
