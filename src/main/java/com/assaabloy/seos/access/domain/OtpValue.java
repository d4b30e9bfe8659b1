/*
 * Wraps an OTP value read from the card and chooses its format from the data length: 20 bytes are
 * treated as a raw hash, any other length as that many digits. raw and rawFormatted are for the
 * hash form, formatted for the digit form, and each throws when the stored format does not match.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;

import java.util.Arrays;

public class OtpValue implements SeosObject {

    private static final int EIGHT_BITS_FILTER = 0xFF;

    private static final int FOUR_LOWER_BITS_FILTER = 0x0F;

    private static final int EXPECTED_MAC_LENGTH = 20;

    static final SeosTag OTP_VALUE_NESTED_TAG = new SeosTag(0x8F);

    private final byte[] raw;

    private final OtpFormat format;

    OtpValue(byte[] seosData) {
        this.raw = ArrayUtils.copy(seosData);
        // Any length other than 20 goes through formatted, so it must lie between 6 and 9 or
        // construction fails.
        this.format = seosData.length == EXPECTED_MAC_LENGTH ? OtpFormat.rawHash() : OtpFormat.formatted(seosData.length);
    }

    private static String asString(int size, int valueAsInt) {
        StringBuilder s = new StringBuilder(Integer.toString(valueAsInt));
        // Left-pads with zeros, so size 6 and value 1234 give "001234".
        while (s.length() < size) {
            s.insert(0, "0");
        }
        return s.toString();
    }

    public OtpFormat format() {
        return format;
    }

    public String formatted() {
        if (format.type() != OtpFormat.Type.DIGITS) {
            throw new IllegalStateException("Value from Seos is not correctly formatted, OtpFormat: " + format);
        }
        StringBuilder s = new StringBuilder();
        for (byte b : raw) {
            // Each byte is appended as its signed decimal value, one after another.
            s.append(b);
        }
        return s.toString();
    }

    public byte[] raw() {
        if (format.type() != OtpFormat.Type.RAW) {
            throw new IllegalStateException("Value from Seos is not raw, OtpFormat: " + format);
        }
        return ArrayUtils.copy(raw);
    }

    public String rawFormatted(int size) {
        if (format.type() != OtpFormat.Type.RAW) {
            throw new IllegalStateException("Value from Seos is not raw, OtpFormat: " + format);
        }
        DataValidator.between(size, OtpFormat.MIN_FORMAT_SIZE, OtpFormat.MAX_FORMAT_SIZE, "size");

        byte[] data = Arrays.copyOf(raw, raw.length);

        // Dynamic Truncation

        // The last 4 bits of last byte in hash is the offset
        int offset = data[data.length - 1] & FOUR_LOWER_BITS_FILTER;

        // Masking with 0x7f clears the sign bit, so the 31-bit result is never negative; with last
        // byte 0x5A the bytes at 10 to 13 are used.
        int b1 = (data[offset] & 0x7f) << 24;
        int b2 = (data[offset + 1] & EIGHT_BITS_FILTER) << 16;
        int b3 = (data[offset + 2] & EIGHT_BITS_FILTER) << 8;
        int b4 = (data[offset + 3] & EIGHT_BITS_FILTER);

        // Convert to according number of digits
        return asString(size, (int) ((b1 | b2 | b3 | b4) % Math.pow(10, (double) size)));
    }

    @Override
    public byte[] seosData() {
        return ArrayUtils.copy(raw);
    }

    @Override
    public SeosTag seosTag() {
        return OTP_VALUE_NESTED_TAG;
    }


    static class Parser implements Parsable<OtpValue> {

        @Override
        public boolean canParse(SeosTag seosTag, SeosTag nestedSampleObjectTag, byte[] data) {
            return seosTag.equals(Otp.OTP_TAG)
                    && nestedSampleObjectTag.equals(OTP_VALUE_NESTED_TAG);
        }

        @Override
        public OtpValue parse(SeosTag seosTag, SeosTag nestedSampleObjectTag, byte[] seosData) {
            return new OtpValue(seosData);
        }
    }

}
