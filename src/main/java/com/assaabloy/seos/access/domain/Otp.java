/*
 * Builds and parses the OTP sample object, whose content is a run of implicitly tagged octet
 * strings for counter, secret and an optional format. Each item carries a small tag number plus a
 * flag, stored in bit 0x10 of the tag, that marks its data as a reference to another tag rather
 * than a literal value. The Builder fills at most one item per field, checks the two mandatory
 * ones and hands them to the private constructor, which encodes them via formatHotp. OtpParser
 * reverses this by reading the items back in the same order.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1OutputStream;

/**
 * <p>The OTP sample object contains an OTP counter, a secret and an optional OTP format.
 * Each of them is given either as a value or as a reference to another tag.</p>
 */
public class Otp extends WritableSeosObjectBase implements WritableSeosObject {

    public static final SeosTag OTP_TAG = new SeosTag(0xFF47);

    public final static byte[] NEXT_OTP_VALUE_SELECTOR = HexUtils.toBytes("8F80");

    public final static byte[] COUNTER_VALUE_SELECTOR = HexUtils.toBytes("8080");

    private Otp(OtpItem... items) {
        // Content is built once, at construction, from the given items.
        super(OTP_TAG, formatHotp(items), false, AmrObjectPriority.RESERVED_TAGS_PRIORITY);
    }

    private static byte[] formatHotp(OtpItem... items) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ASN1OutputStream aout = new ASN1OutputStream(out);
        try {
            for (OtpItem u : items) {
                if (u != null) {
                    // Null items are skipped, which is how a missing format is left out; the tag
                    // number already includes the reference bit.
                    aout.writeObject(new DERTaggedObject(false, u.tagNumber(), new DEROctetString(u.data())));
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new SeosException(e);
        }
    }

    static class OtpParser implements Parsable<Otp> {

        @Override
        public boolean canParse(SeosTag seosTag, SeosTag nestedSampleObjectTag, byte[] data) {
            return seosTag.equals(OTP_TAG);
        }

        @Override
        public Otp parse(SeosTag otpTag, SeosTag nestedSampleObjectTag, byte[] seosData) {
            SeosInputStream in = new SeosInputStream(seosData);
            try {

                // Items are read by position: first counter, then secret; their own tag numbers
                // are not checked against the expected field.
                OtpItem counter = new OtpItem(in.readObject());
                OtpItem secret = new OtpItem(in.readObject());

                // A third object is optional, and null here means the content ended after the
                // secret.
                SeosObject object = in.readObject();
                if (object != null) {
                    OtpItem format = new OtpItem(object);
                    return new Otp(counter, secret, format);
                }
                return new Otp(counter, secret);
            } catch (IOException e) {
                throw new SeosException("Failed to parse OTP", e);
            }
        }
    }

    private static class OtpItem {

        private static final int OTP_TAG_NUMBER_FILTER = 0xF;
        private static final int REFERENCE_OFFSET = 0x10;
        private final int tagNumber;
        private final boolean reference;
        private final byte[] data;

        OtpItem(int tagNumber, boolean reference, byte[] data) {
            this.tagNumber = tagNumber;
            this.reference = reference;
            this.data = ArrayUtils.copy(data);
        }

        OtpItem(SeosObject obj) {
            // Low four bits give the field number and bit 0x10 the reference flag, so tag number
            // 0x11 becomes field 1 marked as a reference.
            this.tagNumber = obj.seosTag().tagNumber() & OTP_TAG_NUMBER_FILTER;
            this.reference = (obj.seosTag().tagNumber() & REFERENCE_OFFSET) != 0;
            this.data = obj.seosData();
        }

        byte[] data() {
            return ArrayUtils.copy(data);
        }

        int tagNumber() {
            // Reverses the split in the constructor above: field 1 with the reference flag gives
            // 0x11 again.
            return tagNumber + (reference ? REFERENCE_OFFSET : 0);
        }

    }

    public static class Builder {

        private static final int COUNTER_TAG_NO = 0;
        private static final int SECRET_TAG_NO = 1;
        private static final int FORMAT_TAG_NO = 2;

        private OtpItem counterItem;
        private OtpItem secretItem;
        private OtpItem formatItem;

        /**
         * Each field may be set once, through either of its two overloads; a second call throws.
         */
        private void verifyNotSet(OtpItem field, String fieldName) {
            if (field != null) {
                throw new IllegalArgumentException(fieldName + " has already been specified.");
            }
        }

        public Builder withCounter(long initialValue) {
            verifyNotSet(counterItem, "Counter");

            // The counter is stored as 8 big-endian bytes, so 1 becomes 00 00 00 00 00 00 00 01,
            // the same width OtpCounter reads back.
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.putLong(initialValue);
            this.counterItem = new OtpItem(COUNTER_TAG_NO, false, buffer.array());
            return this;
        }

        public Builder withCounter(SeosTag referenceToCounter) {
            verifyNotSet(counterItem, "Counter");
            this.counterItem = new OtpItem(COUNTER_TAG_NO, true, referenceToCounter.toBytes());
            return this;
        }

        public Builder withFormat(OtpFormat otpFormat) {
            verifyNotSet(formatItem, "Format");
            this.formatItem = new OtpItem(FORMAT_TAG_NO, false, otpFormat.encoded());
            return this;
        }

        public Builder withFormat(SeosTag referenceToFormat) {
            verifyNotSet(formatItem, "Format");
            this.formatItem = new OtpItem(FORMAT_TAG_NO, true, referenceToFormat.toBytes());
            return this;
        }

        public Builder withSecret(KeyNumber referenceToSecret) {
            verifyNotSet(secretItem, "Secret");
            // Only the key's tag bytes are stored, flagged as a reference, so the secret itself is
            // not placed in the object.
            this.secretItem = new OtpItem(SECRET_TAG_NO, true, referenceToSecret.seosTag().toBytes());
            return this;
        }

        public Builder withSecret(byte[] secret) {
            verifyNotSet(secretItem, "Secret");
            this.secretItem = new OtpItem(SECRET_TAG_NO, false, secret);
            return this;
        }

        /**
         * Counter and secret must be set; format may stay null and is then left out of the
         * encoding.
         */
        public Otp build() {
            DataValidator.notNull(counterItem, "Counter");
            DataValidator.notNull(secretItem, "Secret");
            return new Otp(counterItem, secretItem, formatItem);
        }

    }

}
