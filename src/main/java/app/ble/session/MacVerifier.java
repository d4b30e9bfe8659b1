package app.ble.session;

import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import org.bouncycastle.util.Arrays;

/**
 * MACs in secure messaging data objects are the first 8 bytes of the CMAC.
 */
public final class MacVerifier {
    static final int MAC_LENGTH = 8;

    private MacVerifier() {
    }

    /**
     * @param cmac a full CMAC
     * @return the MAC as sent: its first 8 bytes
     */
    public static byte[] addMac(byte[] cmac) {
        return java.util.Arrays.copyOf(cmac, MAC_LENGTH);
    }

    /**
     * @param calculatedMac a full CMAC, or null when the key computes none
     * @return the MAC to check, or null when there is nothing to check
     */
    public static byte[] processMac(byte[] calculatedMac) {
        return calculatedMac != null ? addMac(calculatedMac) : null;
    }

    /**
     * @param expected the MAC computed locally
     * @param received the MAC received
     * @throws SeosException if they differ
     */
    public static void verify(byte[] expected, byte[] received) {
        if (received == null || !Arrays.constantTimeAreEqual(expected, received)) {
            throw new SeosException("MAC verification failed, expected " + HexUtils.toHex(expected)
                    + ", received " + HexUtils.toHex(received));
        }
    }

    /**
     * Same check as {@link #verify(byte[], byte[])}.
     */
    public static void verifyMac(byte[] expected, byte[] received) {
        verify(expected, received);
    }
}
