/*
 * Decodes a byte array of tag-length-value records into SeosObject instances. A custom
 * ASN1InputStream reads each record's tag, length and content, always builds the content as an
 * octet string, and keeps the raw tag with it. readObject offers each record to the parsers in
 * list order and returns the first match, or a plain tag-and-data object when no parser accepts
 * it. Custom parsers are inserted at the front, so they take precedence over the registered ones.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;

public final class SeosInputStream implements Closeable {

    private final List<Parsable> parsers;
    private ASN1InputStream inputStream;

    public SeosInputStream(final byte[] data) {
        parsers = ParserFactory.registeredParsers();
        inputStream = new SeosASN1InputStream(ArrayUtils.copy(data));
    }

    public void addCustomDataParser(final Parsable parser) {
        parsers.add(0, parser);
    }

    @Override
    public void close() throws IOException {
        inputStream.close();
    }

    /**
     * Read next available object from SEOS response data.
     * @return the next available object or null if none was available
     */
    public SeosObject readObject() throws IOException {
        return readObject(null);
    }

    public SeosObject readObject(final SeosTag originatingRequest) throws IOException {
        // The cast holds because buildObject below always returns a SeosObjectInput; null means
        // the input is exhausted.
        final SeosObjectInput seosObject = (SeosObjectInput) inputStream.readObject();

        if (seosObject == null) {
            return null;
        }

        final byte[] data = seosObject.getOctets();
        final SeosTag tag = seosObject.seosTag();
        // Parsers are matched against the request's tag when one is given, and otherwise against
        // the tag read back; they still receive both tags.
        final SeosTag requestedTag = originatingRequest == null ? tag : originatingRequest;

        for (final Parsable parser : parsers) {
            if (parser.canParse(requestedTag, tag, data)) {
                return parser.parse(requestedTag, tag, data);
            }
        }

        return new SeosObjectImpl(tag, data);
    }

    /**
     * Returns SEOS raw data read from input stream without trying to parse it against
     * any registered parser, just tag & data.
     *
     * @return read object as raw SEOS data
     */
    SeosObject readRawObject() throws IOException {
        final SeosObjectInput seosObject = (SeosObjectInput) inputStream.readObject();

        if (seosObject == null) {
            return null;
        }

        return new SeosObjectImpl(seosObject.seosTag(), seosObject.getOctets());
    }

    private static class SeosObjectImpl extends SeosObjectBase {

        SeosObjectImpl(final SeosTag tag, final byte[] data) {
            super(tag, data);
        }

    }

    private static class SeosASN1InputStream extends ASN1InputStream {

        public SeosASN1InputStream(byte[] encoding) {
            super(encoding);
        }

        private int readTagNumber(InputStream s, int tag) throws IOException {
            // Example: for bytes DF 47 the first byte's low five bits are all set, so the number
            // comes from the following bytes. 0x47 has its high bit clear, which ends the loop
            // with tagNo 0x47. Each byte with the high bit set adds seven bits and continues the
            // loop.
            int tagNo = tag & 0x1f;

            //
            // with tagged object tag number is bottom 5 bits, or stored at the start of the content
            //
            if (tagNo == 0x1f) {
                int b = s.read();
                int tagVal = 0;

                while ((b >= 0) && ((b & 0x80) != 0)) {
                    tagVal = (tagVal | (b & 0x7f)) << 7;
                    b = s.read();
                }

                if (b < 0) {
                    throw new EOFException("EOF found inside tag value.");
                }

                tagVal |= (b & 0x7f);

                tagNo = tagVal;
            }

            return tagNo;
        }

        @Override
        protected ASN1Primitive buildObject(int tag, int tagNo, int length) throws IOException {
            // Content is always read as an octet string; the real tag is kept separately
            DEROctetString der = (DEROctetString) super.buildObject(4, 4, length);
            return new SeosObjectInput(tag, tagNo, der);
        }

        @Override
        public ASN1Primitive readObject() {
            try {
                int tag = read();
                // read returns -1 at the end of input, which yields null; a zero byte is an
                // end-of-contents marker and is rejected.
                if (tag <= 0) {
                    if (tag == 0) {
                        // unexpected end of contents marker
                        throw new IOException("unexpected end-of-contents marker");
                    }

                    return null;
                }

                int tagNo = readTagNumber(this, tag);
                int length = readLength();

                if (length < 0) // indefinite-length method
                {
                    throw new IllegalStateException("indefinite length not supported");
                }

                return buildObject(tag, tagNo, length);
            }
            catch(Throwable e) {
                // Whatever was thrown, including the IOException above, propagates unchanged even
                // though this override declares no checked exceptions.
                throw sneakyThrow(e);
            }
        }

        // Rethrows checked exceptions unchanged without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }


    private static class SeosObjectInput extends DEROctetString {
        private static final int TAG_NUMBER_FILTER = 0x1f;
        private static final int HIGH_BIT_FILTER = 0x80;

        private int tag;
        private int tagNo;

        SeosObjectInput(int tag, int tagNo, DEROctetString der) {
            // Only the content octets are taken from the parsed octet string; the raw first tag
            // byte and the tag number are stored for seosTag.
            super(der.getOctets());

            this.tag = tag;
            this.tagNo = tagNo;
        }

        SeosTag seosTag() {
            int result = this.tag;

            // Only a multi-byte tag is rebuilt, as the first byte shifted left by 8 plus the tag
            // number, so 0xDF with tagNo 0x47 becomes 0xDF47. A tag number of 0x80 or more needed
            // more than one following byte and is refused.
            if ((result & TAG_NUMBER_FILTER) == TAG_NUMBER_FILTER) {
                if ((this.tagNo & ~(HIGH_BIT_FILTER - 1)) != 0)
                {
                    throw new SeosException("Seos supports max two byte tags");
                } else {
                    result = (result << Byte.SIZE) + this.tagNo;
                }
            }

            return new SeosTag(result);
        }

    }

}
