/*
 * Describes how OTP values are presented, either as a digit count from 6 to 9 or as a raw hash,
 * encoded as one byte that is 0 for raw.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;

public final class OtpFormat {

    static final int MIN_FORMAT_SIZE = 6;

    static final int MAX_FORMAT_SIZE = 9;

    private final Type type;

    private final byte[] encoded;

    private OtpFormat(Type type, byte derEncodedNumberOfDigits) {
        this.type = type;
        this.encoded = new byte[] {derEncodedNumberOfDigits};
    }

    public static OtpFormat formatted(int numberOfDigits) {
        // Counts outside 6 to 9 are rejected; the count itself becomes the encoded byte.
        DataValidator.between(numberOfDigits, MIN_FORMAT_SIZE, MAX_FORMAT_SIZE, "size");
        return new OtpFormat(Type.DIGITS, (byte) numberOfDigits);
    }

    public static OtpFormat rawHash() {
        return new OtpFormat(Type.RAW, (byte) 0x0);
    }

    byte[] encoded() {
        // Returns a copy so callers cannot change the stored encoding.
        return ArrayUtils.copy(encoded);
    }

    public Type type() {
        return type;
    }

    public enum Type {
        RAW,
        DIGITS
    }

}
