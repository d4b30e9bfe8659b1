/*
 * Models the HOTP object under tag 0xdf47 in two modes. Built from a counter and a shared secret
 * it is in PUT mode and carries them, encoded, as data to write. Parsed from card data it is in
 * GET mode, holds a 20-byte HMAC, and format turns that HMAC into a numeric one-time password.
 * format works only in GET mode and writeEmpty works only in PUT mode.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.DataValidator;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SeosHotp extends WritableSeosObjectBase {

    public static final SeosTag HOTP_TAG = new SeosTag(0xdf47);

    private static final int BYTES_IN_LONG = Long.SIZE / Byte.SIZE;
    private static final int SHARED_SECRET_MIN_LENGTH = 1;
    private static final int SHARED_SECRET_MAX_LENGTH = 64;

    private static final int EXPECTED_MAC_LENGTH = 20;

    // Dynamic truncation offset mask, as in RFC 4226
    private static final int FOUR_LOWER_BITS_FILTER = 0x0f;

    private static final int EIGHT_BITS_FILTER = 0xff;

    private Mode mode;

    public SeosHotp(final long counter, final byte[] sharedSecret) {
        super(HOTP_TAG, encodeData(counter, sharedSecret), false, AmrObjectPriority.RESERVED_TAGS_PRIORITY);
        this.mode = Mode.PUT;
    }

    SeosHotp(final byte[] seosData) {
        super(HOTP_TAG, seosData, false, AmrObjectPriority.RESERVED_TAGS_PRIORITY);

        DataValidator.length(seosData, EXPECTED_MAC_LENGTH, "Seos HOTP HMAC");
        this.mode = Mode.GET;
    }

    static String asString(final int digits, final int hotp) {
        final StringBuilder stringBuilder = new StringBuilder(Integer.toString(hotp));

        // Pads with leading zeros up to the digits width; digits 6 with hotp 1234 gives 001234,
        // while a longer value is left as it is.
        while (stringBuilder.length() < digits) {
            stringBuilder.insert(0, "0");
        }

        return stringBuilder.toString();
    }

    private static byte[] encodeData(final long counter, final byte[] sharedSecret) {
        DataValidator.length(sharedSecret, SHARED_SECRET_MIN_LENGTH, SHARED_SECRET_MAX_LENGTH, "sharedSecret");
        DataValidator.notNegative(counter, "counter");

        // The layout is an 8-byte big-endian counter followed by the secret; counter 1 with a
        // 20-byte secret gives 28 bytes that start 00 00 00 00 00 00 00 01.
        final ByteBuffer buffer = ByteBuffer.allocate(BYTES_IN_LONG + sharedSecret.length);
        buffer.putLong(counter);
        buffer.put(sharedSecret);
        return buffer.array();
    }

    public String format(final int digits) {

        if (mode == Mode.PUT) {
            throw new IllegalStateException("Hash not initialized, SeosHotp needs to be read from Seos to contain a valid OTP");
        }

        // GET mode guarantees 20 bytes and the offset taken from the last byte is at most 15, so
        // the four bytes read from that offset lie inside the array. Example: a last byte of 0x5a
        // gives offset 10, so bytes 10 to 13 form the value, with the top bit of byte 10 dropped,
        // before it is reduced modulo 10 to the power of digits.
        final byte[] rawHash = Arrays.copyOf(seosData(), seosData().length);

        // Lower four bits of the last byte give the offset the truncated hash starts from
        final int start = rawHash[rawHash.length - 1] & FOUR_LOWER_BITS_FILTER;

        // Expect 31 lower bits of our truncated hash
        final int hotp = (int) (
                (
                        (rawHash[start]     & 0x7f) << 24 |
                                (rawHash[start + 1] & EIGHT_BITS_FILTER) << 16 |
                                (rawHash[start + 2] & EIGHT_BITS_FILTER) << 8  |
                                (rawHash[start + 3] & EIGHT_BITS_FILTER)
                ) % Math.pow(10, digits)
        );

        // The remainder can have fewer decimal digits than requested, and asString pads it back to
        // that width.
        return asString(digits, hotp);
    }

    @Override
    public boolean writeEmpty() {
        if (mode == Mode.GET) {
            throw new IllegalStateException("SeosHotp not correctly initialized. You can't write a SeosHotp read from Seos, counter and shared secret required");
        }

        return super.writeEmpty();
    }

    static class Parser implements Parsable<SeosHotp> {

        @Override
        public boolean canParse(final SeosTag requestedSeosTag, final SeosTag returnedSeosTag, final byte[] rawSeosData) {
            return requestedSeosTag.equals(HOTP_TAG);
        }

        @Override
        public SeosHotp parse(final SeosTag requestedSeosTag, final SeosTag returnedSeosTag, final byte[] rawSeosData) {
            return new SeosHotp(rawSeosData);
        }

    }

    enum Mode {
        GET, PUT
    }
}
