/*
 * Wraps the single flag byte of a privacy keyset and reports whether bit 7, privacy enabled, is
 * set. The Builder produces that byte from the common flags for the privacy key type plus that
 * bit.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.BitOperation;

import java.util.Arrays;

public class PrivacyKeysetFlags extends KeysetFlags {

    private static final int PRIVACY_ENABLED_BIT = 7;

    PrivacyKeysetFlags(byte[] keysetData) {
        super(keysetData);
    }

    static PrivacyKeysetFlags fromKeysetData(byte[] keysetData) {
        // Only the first byte of the keyset data is kept as the flags.
        return new PrivacyKeysetFlags(Arrays.copyOf(keysetData, 1));
    }

    public boolean isPrivacyEnabled() {
        return BitOperation.isBitSet(flags[0], PRIVACY_ENABLED_BIT);
    }

    public static class Builder extends KeysetFlags.Builder<Builder> {
        /**
         * Privacy starts enabled; withPrivacyDisabled makes build clear bit 7 instead of setting
         * it.
         */
        private boolean privacyEnabled = true;

        public PrivacyKeysetFlags build() {
            int result = commonFlags(KeysetFlags.KeyType.PRIVACY_KEY);
            result = BitOperation.setBit(result, PRIVACY_ENABLED_BIT, privacyEnabled);
            return new PrivacyKeysetFlags(new byte[]{BitOperation.asByte(result)});
        }

        public Builder withPrivacyDisabled() {
            this.privacyEnabled = false;
            return this;
        }
    }
}
