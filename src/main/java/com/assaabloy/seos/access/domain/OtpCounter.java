/*
 * Holds the OTP counter returned inside an OTP object under nested tag 0x80, decoded from 8
 * big-endian bytes into a long and re-encoded the same way.
 */
package com.assaabloy.seos.access.domain;

import java.nio.ByteBuffer;

/**
 * OTP counter value read from Seos.
 */
public class OtpCounter implements SeosObject {

    public static final SeosTag OTP_COUNTER_NESTED_TAG = new SeosTag(0x80);

    private final long counter;

    OtpCounter(byte[] seosData) {
        // Reads the first 8 bytes as a big-endian long; fewer than 8 bytes makes ByteBuffer throw
        // BufferUnderflowException.
        counter = ByteBuffer.wrap(seosData).getLong();
    }

    /**
     * Current value of the counter in Seos.
     */
    public long counter() {
        return counter;
    }

    @Override
    public byte[] seosData() {
        return ByteBuffer.allocate(8).putLong(counter).array();
    }

    @Override
    public SeosTag seosTag() {
        return OTP_COUNTER_NESTED_TAG;
    }

    static class Parser implements Parsable<OtpCounter> {

        @Override
        public boolean canParse(SeosTag seosTag, SeosTag nestedSampleObjectTag, byte[] data) {
            // Matches only the counter nested inside an OTP object, not the OTP object itself.
            return seosTag.equals(Otp.OTP_TAG)
                    && nestedSampleObjectTag.equals(OTP_COUNTER_NESTED_TAG);
        }

        @Override
        public OtpCounter parse(SeosTag seosTag, SeosTag nestedSampleObjectTag, byte[] seosData) {
            return new OtpCounter(seosData);
        }
    }

}
