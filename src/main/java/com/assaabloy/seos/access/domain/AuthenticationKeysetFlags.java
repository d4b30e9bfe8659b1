/*
 * Builds and reads the flag bytes of an authentication keyset. Builder writes a first flag byte,
 * an optional second flag byte, a zero RFU byte and an optional two-byte pseudo-random value, so
 * the result is 2 to 5 bytes long. AkeBuilder always writes exactly two flag bytes, with bit 1 of
 * the second byte set. fromKeysetData works the other way: it reads those same bits back to find
 * how many leading bytes of a larger keyset buffer belong to the flags. The getters test single
 * bits of the first byte directly, or of the second byte through isSetInSecondByte.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.BitOperation;
import com.assaabloy.seos.access.internal.util.ByteUtils;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

import java.util.Arrays;

public final class AuthenticationKeysetFlags extends KeysetFlags {

    /**
     * Bit positions 0, 2, 3 and 6 (DISABLE_LAST_AUTH_BIT, REQUIRE_STATIC_KEK, REQUIRE_DYNAMIC_KEK,
     * REQUIRE_BIOMETRICS) apply to the second flag byte; the others apply to the first byte, so
     * REQUIRE_DYNAMIC_KEK and PSEUDO_RANDOM_MODE_BIT can share the value 3 without clashing.
     */
    private static final int DISABLE_LAST_AUTH_BIT = 0;
    private static final int REQUIRE_STATIC_KEK = 2;
    private static final int REQUIRE_DYNAMIC_KEK = 3;
    private static final int PSEUDO_RANDOM_MODE_BIT = 3;
    private static final int OPTIONAL_BIT = 5;
    private static final int REQUIRE_BIOMETRICS = 6;
    private static final int SECURE_MESSAGING_BIT = 7;
    
    public static enum KekMode {
        STATIC, DYNAMIC
    }

    /**
     * Used to build authentication key flags for an authentication key
     * (as opposed to the builder for AKE key)
     */
    public static class Builder extends KeysetFlags.Builder<Builder> {

        /**
         * Boolean fields stay null until a with-method sets them, and setAndTrue reads null as
         * false.
         */
        private Boolean staticKek;
        private Boolean dynamicKek;
        private Boolean disableLastAuthenticationInfo;
        private boolean optional = false;
        private Boolean requireBiometrics;
        private boolean secureMessagingRequired = true;
        private Short pseudoRandomCardData;

        /**
         * @return an authentication {@link KeysetFlags} instance
         */
        public AuthenticationKeysetFlags build() {
            // total number of bytes is between 2 and 5, depending on flags set
            FluentOutputStream stream = new FluentOutputStream();

            int flagsToWrite = commonFlags(KeyType.AUTHENTICATION_KEY);
            
            // Bit 3 records that two pseudo-random bytes follow the RFU byte; fromKeysetData
            // relies on it to add 2 to the length.
            flagsToWrite = BitOperation.setBit(flagsToWrite, PSEUDO_RANDOM_MODE_BIT, pseudoRandomCardData != null);
            // Bit 4 marks that a second flag byte is present; requiresSecondByte is true exactly
            // when secondByte below ends up nonzero, so this bit and the write at the secondByte
            // != 0 check always agree.
            flagsToWrite = BitOperation.setBit(flagsToWrite, 4, requiresSecondByte());
            flagsToWrite = BitOperation.setBit(flagsToWrite, OPTIONAL_BIT, optional);
            // Secure messaging defaults to required, so bit 7 is set unless
            // withOptionalSecureMessaging was called.
            flagsToWrite = BitOperation.setBit(flagsToWrite, SECURE_MESSAGING_BIT, secureMessagingRequired);
            
            stream.write(BitOperation.asByte(flagsToWrite));

            // note there is no check that prevents both dynamic
            // and static KEK from being specified.
            int secondByte = BitOperation.setBit(0, DISABLE_LAST_AUTH_BIT, setAndTrue(disableLastAuthenticationInfo));
            secondByte = BitOperation.setBit(secondByte, REQUIRE_STATIC_KEK, setAndTrue(staticKek));
            secondByte = BitOperation.setBit(secondByte, REQUIRE_DYNAMIC_KEK, setAndTrue(dynamicKek));
            secondByte = BitOperation.setBit(secondByte, REQUIRE_BIOMETRICS, setAndTrue(requireBiometrics));
           
            if (secondByte != 0) {
                stream.write(BitOperation.asByte(secondByte));
            }
            
            // The RFU byte follows the flag bytes; encode later zeroes this position. Example:
            // static KEK plus pseudo-random mode gives first byte, 0x04, 0x00 and two data bytes,
            // 5 bytes in all.
            stream.write((byte) 0); // RFU byte, set to 0

            if (pseudoRandomCardData != null) {
                stream.write(ByteUtils.shortToByteArray(pseudoRandomCardData));
            }

            return new AuthenticationKeysetFlags(stream.toByteArray());
        }
        
        public Builder withKekMode(KekMode mode) {
            // A null mode makes the enum switch throw NullPointerException before any field
            // changes.
            switch (mode) {
            case STATIC:
                staticKek = true;
                break;
            case DYNAMIC:
                dynamicKek = true;
                break;
            default:
                throw new IllegalArgumentException("Unknown KEK mode: " + mode);
            }
            return this;
        }

        public Builder withOptionalSecureMessaging() {
            secureMessagingRequired  = false;
            return this;
        }
        
        /**
         * Enables pseudo-random card identifier mode
         * @param val A 16-bit value, determines the card identifier (PUPI)
         *            of this card when pseudo-random mode is enabled.
         */
        public Builder withPseudoRandomMode(short val) {
            pseudoRandomCardData = val;
            return this;
        }
        
        public Builder withLastAuthenticationInfoDisabled() {
            disableLastAuthenticationInfo = true;
            return this;
        }

        public Builder withOptional(boolean value) {
            optional = value;
            return this;
        }
        
        public Builder withBiometricsRequired() {
            requireBiometrics = true;
            return this;
        }
        
        /**
         * Treats an unset (null) Boolean flag as false.
         */
        private boolean setAndTrue(Boolean b) {
            return b != null && b;
        }

        /**
         * Must test the same four fields that feed secondByte in build, or bit 4 and the presence
         * of the second byte would disagree.
         */
        private boolean requiresSecondByte() {
            return setAndTrue(disableLastAuthenticationInfo) || 
                    setAndTrue(staticKek) || 
                    setAndTrue(dynamicKek) ||
                    setAndTrue(requireBiometrics);
        }       
    }
    
    /**
     * Used to build authentication key flags for an AKE key 
     * (as opposed to the builder for regular authentication keys)
     *
     */
    public static class AkeBuilder extends KeysetFlags.Builder<AkeBuilder> {
        
        /**
         * Defaults to required, so bit 7 of the first byte is set unless
         * withOptionalSecureMessaging is called.
         */
        private boolean secureMessagingRequired = true;
        private Boolean disableLastAuthenticationInfo;
        
        public AkeBuilder withOptionalSecureMessaging() {
            secureMessagingRequired  = false;
            return this;
        }

        public AkeBuilder withLastAuthenticationInfoDisabled() {
            disableLastAuthenticationInfo = true;
            return this;
        }
        
        private boolean setAndTrue(Boolean b) {
            return b != null && b;
        }

        public AuthenticationKeysetFlags build() {
            FluentOutputStream stream = new FluentOutputStream();

            int secondByte = BitOperation.setBit(0, DISABLE_LAST_AUTH_BIT, setAndTrue(disableLastAuthenticationInfo));
            // bit 1 is always set for an AKE key
            secondByte = BitOperation.setBit(secondByte, 1, true);

            int flagsToWrite = commonFlags(KeyType.AUTHENTICATION_KEY_AKE);
            // Bit 4 is forced on because an AKE key always has its second flag byte, and that
            // byte's bit 1 lets fromKeysetData tell it apart.
            flagsToWrite = BitOperation.setBit(flagsToWrite, 4, true);
            flagsToWrite = BitOperation.setBit(flagsToWrite, SECURE_MESSAGING_BIT, secureMessagingRequired);
            
            stream.write(BitOperation.asByte(flagsToWrite));
            // No RFU byte and no pseudo-random data follow, so AKE flags are always 2 bytes.
            stream.write(BitOperation.asByte(secondByte));

            return new AuthenticationKeysetFlags(stream.toByteArray());
        }
    }

    /**
     * Rejects key types other than the two authentication types with IllegalStateException; needs
     * data to hold at least two bytes, since data[1] is read.
     */
    static AuthenticationKeysetFlags fromKeysetData(byte[] data) {
        KeyType keyType = getKeyType(data);
        if (keyType != KeyType.AUTHENTICATION_KEY &&
            keyType != KeyType.AUTHENTICATION_KEY_AKE) {
            throw new IllegalStateException(
                    "Invalid key type, key flags are not from an authentication key");
        }
         
        // the number of bytes to keep depends on whether a separate second flag byte
        // is present and whether pseudo-random card data follows

        int bytesRequired = 2; // first flag byte and the byte following it
        // An AKE second byte has bit 1 set and is followed by nothing, so only a regular key with
        // a second flag byte needs the third (RFU) byte. Example: regular key with a second byte
        // gives 3; AKE gives 2; regular key without one gives first byte plus RFU, 2.
        if (BitOperation.isBitSet(data[0], 4) && !BitOperation.isBitSet(data[1], 1)) {
            // second flag byte is present and is not an AKE flag byte,
            // so one more byte is needed
            bytesRequired++;
        } 
        if (BitOperation.isBitSet(data[0], PSEUDO_RANDOM_MODE_BIT)) {
            // bytes for pseudo-random card identifier
            bytesRequired += 2;
        }
        
        // If data is shorter than bytesRequired, Arrays.copyOf pads the result with zero bytes.
        byte[] partialData = Arrays.copyOf(data, bytesRequired);
        return new AuthenticationKeysetFlags(partialData);
    }
    
    AuthenticationKeysetFlags(byte[] data) {
        super(data);
    }   
    
    public boolean isLastAuthenticationInfoDisabled() {
        return isSetInSecondByte(DISABLE_LAST_AUTH_BIT);
    }
    
    public boolean isStaticKekRequired() {
        return isSetInSecondByte(REQUIRE_STATIC_KEK);
    }

    @Override
    byte[] encode() {
        // The local flags is the encoded copy and shadows the field; this.flags below is the
        // field.
        byte[] flags = super.encode();
        if (!isAkeKey()) {
            // For a regular key the RFU byte sits at index 1 without a second flag byte and at
            // index 2 with one; that position is zeroed.
            int secondByteIndex = BitOperation.isBitSet(this.flags[0], 4) ? 1 : 0;
            flags[1 + secondByteIndex] = 0; // secondByte
        }
        return ArrayUtils.copy(flags);
    }

    public boolean isAkeKey() {
        return getKeyType() == KeyType.AUTHENTICATION_KEY_AKE;
    }

    public boolean isDynamicKekRequired() {
        return isSetInSecondByte(REQUIRE_DYNAMIC_KEK);
    }

    /**
     * Reads bit 3 of the first byte, not the second byte where REQUIRE_DYNAMIC_KEK uses the same
     * number.
     */
    public boolean isPseudoRandomMode() {
        return BitOperation.isBitSet(flags[0], PSEUDO_RANDOM_MODE_BIT);
    }
    
    public boolean isOptional() {
        return BitOperation.isBitSet(flags[0], OPTIONAL_BIT);
    }
    
    public boolean isSecureMessagingRequired() {
        return BitOperation.isBitSet(flags[0], SECURE_MESSAGING_BIT);
    }
    
    public boolean isBiometricsRequired() {
        return isSetInSecondByte(REQUIRE_BIOMETRICS);
    }
}
