/*
 * Builds the two flag bytes for a shared-secret keyset with contact and contactless both cleared,
 * and wraps the first two bytes of raw keyset data as plain flags.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.BitOperation;

import java.util.Arrays;

public class SharedSecretKeysetFlags extends KeysetFlags {

    SharedSecretKeysetFlags(byte[] flags) {
        super(flags);
    }

    public static SharedSecretKeysetFlags build() {
        return new Builder().build();
    }

    static KeysetFlags fromKeysetData(byte[] keyset) {
        // Arrays.copyOf pads with zero bytes when the keyset array is shorter than two bytes, and
        // the result is a KeysetFlags rather than this subclass.
        return new KeysetFlags(Arrays.copyOf(keyset, 2));
    }

    private static class Builder extends KeysetFlags.Builder<Builder> {

        public SharedSecretKeysetFlags build() {
            withContact(false);
            withContactless(false);

            int keyFlags1 = commonFlags(KeyType.SHARED_SECRET);
            keyFlags1 = BitOperation.setBit(keyFlags1, 4, true);

            int keyFlags2 = BitOperation.setBit(0, 5, true);

            return new SharedSecretKeysetFlags(new byte[]{(byte) keyFlags1, (byte) keyFlags2});
        }
    }
}
