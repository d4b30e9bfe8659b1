package com.assaabloy.seos.access.util;

import java.nio.ByteBuffer;

import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Utility class for calculating HMAC values.
 */
public class HotpMac {

    private static final int LONG_BYTE_ARRAY_LENGTH = 8;
    /**
     * HMAC-SHA1 output is 20 bytes.
     */
    private static final int HMAC_LENGTH = 20;
    private final HMac hMac;
    private long counter;

    /**
     * Creates the Hotp MAC.
     *
     * @param key The initial secret key
     * @param startCounter The initial counter
     */
    public HotpMac(final byte[] key, final long startCounter) {
        this.counter = startCounter;
        hMac = new HMac(new SHA1Digest());
        hMac.init(new KeyParameter(key));
    }

    /**
     * Calculate the HMAC for the current counter value.
     *
     * @return The calculated HMAC
     */
    public byte[] calculateNextHmac() {
        byte[] hmac = new byte[HMAC_LENGTH];
        // Clears any partial state so each result depends only on the key and the counter.
        hMac.reset();

        // The counter is fed to the MAC as 8 big-endian bytes, so 1 becomes 00 00 00 00 00 00 00
        // 01.
        final byte[] counterLength = ByteBuffer.allocate(LONG_BYTE_ARRAY_LENGTH).putLong(counter).array();
        hMac.update(counterLength, 0, counterLength.length);
        hMac.doFinal(hmac, 0);
        // Incremented after use: the first call covers startCounter, and each later call uses the
        // next value.
        counter++;
        return hmac;
    }
}
