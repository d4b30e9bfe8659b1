/*
 * Static helpers that build a SecureMessenger in one of two ways. The first lets SecureChannel run
 * session creation from an algorithm, a hash and authentication randoms. The second assembles a
 * SecureChannel from an already established result's session keys, KEK keys and send sequence
 * counter.
 */
package app.ble.session;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.crypto.SessionEstablishmentResult;

public final class SecureChannelFactory {
    /**
     * The private constructor stops instantiation; only the static methods are used.
     */
    private SecureChannelFactory() {
    }

    public static SecureMessenger createChannel(EncryptionAlgorithm algorithm, HashAlgorithm hash, AuthRandoms randoms) {
        return SecureChannel.createSession(algorithm, hash, randoms);
    }

    public static SecureMessenger fromResult(SessionEstablishmentResult result) {
        return new SecureChannel(result.encryptionAlgorithm(), result.derivationResult().encryptionKey(),
                result.derivationResult().macKey(), result.derivationResult().kekEncryptionKey(),
                result.derivationResult().kekMacKey(), result.sendSequenceCounter());
    }
}
