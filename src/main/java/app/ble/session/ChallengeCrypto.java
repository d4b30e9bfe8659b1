package app.ble.session;

import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.ByteUtils;

import java.util.Arrays;

/**
 * Card challenge of the pseudo-random authentication mode. Instead of drawing R.ICC and K.ICC at
 * random, both are derived from the authentication keys and a counter, so terminal and card can
 * compute them independently: each is the CMAC, under the MAC key, of the counter (two bytes,
 * big-endian) followed by a constant byte.
 */
public final class ChallengeCrypto {
    private static final byte RANDOM_ICC_CONSTANT = 0x01;
    private static final byte KEY_ICC_CONSTANT = 0x02;
    private static final int RANDOM_LENGTH = 8;
    private static final int KEY_LENGTH = 16;

    private ChallengeCrypto() {
    }

    public static Challenge generateChallenge(SymmetricKeyPair authenticationKeys, short counter) {
        byte[] randomIcc = derive(authenticationKeys, counter, RANDOM_ICC_CONSTANT, RANDOM_LENGTH);
        byte[] keyIcc = derive(authenticationKeys, counter, KEY_ICC_CONSTANT, KEY_LENGTH);
        return new Challenge(randomIcc, keyIcc);
    }

    private static byte[] derive(SymmetricKeyPair keys, short counter, byte constant, int length) {
        byte[] input = ByteUtils.join(ByteUtils.shortToByteArray(counter), new byte[]{constant});
        return Arrays.copyOf(keys.macKey().cmac(input), length);
    }

    /**
     * The card's random R.ICC and key material K.ICC.
     */
    public static final class Challenge {
        private final byte[] randomIcc;
        private final byte[] keyIcc;

        Challenge(byte[] randomIcc, byte[] keyIcc) {
            this.randomIcc = randomIcc;
            this.keyIcc = keyIcc;
        }

        public byte[] getRandomIcc() {
            return ArrayUtils.copy(randomIcc);
        }

        public byte[] getKeyIcc() {
            return ArrayUtils.copy(keyIcc);
        }
    }
}
