package app.ble.session;

import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data field of a secured APDU: a sequence of data objects. Secure messaging (ISO/IEC 7816-4)
 * uses a cryptogram (85), the expected length (97), the processing status (99) and the MAC (8E);
 * a selection response with privacy starts with the algorithm info instead.
 */
public class SecureApduFrame {

    private static final int VARIABLE = -1;
    private static final int ONE_BYTE_LENGTH_FORM = 0x81;
    private static final int TWO_BYTE_LENGTH_FORM = 0x82;

    /**
     * Data objects of secure messaging commands and responses.
     */
    public enum ResponseTag {
        /** Cryptogram of the plain data. */
        CRYPTOGRAM(0x85),
        /** Expected length of the response, Le. */
        LENGTH_EXPECTED(0x97),
        /** Processing status, the status word of the response. */
        STATUS_WORD(0x99),
        /** Cryptographic checksum over the data objects before it. */
        MAC(0x8E);

        private final int tag;

        ResponseTag(int tag) {
            this.tag = tag;
        }

        public int tag() {
            return tag;
        }
    }

    /**
     * Data objects of a selection response with privacy, with their fixed value lengths.
     */
    public enum TagLength {
        /** Encryption algorithm id, then hash algorithm id. */
        ALGORITHM_INFO(0xCD, 2),
        /** IV block followed by the encrypted selection data. */
        CRYPTOGRAM(0x85, VARIABLE),
        /** MAC over the data objects before it. */
        MAC(0x8E, MacVerifier.MAC_LENGTH);

        private final int tag;
        private final int length;

        TagLength(int tag, int length) {
            this.tag = tag;
            this.length = length;
        }

        public int tag() {
            return tag;
        }

        private static TagLength forTag(int tag) {
            for (TagLength tagLength : values()) {
                if (tagLength.tag == tag) {
                    return tagLength;
                }
            }
            return null;
        }
    }

    private final List<SecureDataObject> objects;

    public SecureApduFrame(SecureDataObject... objects) {
        this.objects = new ArrayList<>(Arrays.asList(objects));
    }

    private static boolean isFrameTag(int tag) {
        if (TagLength.forTag(tag) != null) {
            return true;
        }
        for (ResponseTag responseTag : ResponseTag.values()) {
            if (responseTag.tag == tag) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads data objects from the start of the data until the end or the first tag that is not a
     * frame tag; the bytes from there on are left to the caller, see
     * {@link SecureDataObject#getDataOffset()}.
     *
     * @param data APDU data
     * @return the frame
     * @throws SeosException for truncated data or a fixed length value of the wrong size
     */
    public static SecureApduFrame parse(byte[] data) {
        List<SecureDataObject> objects = new ArrayList<>();
        int offset = 0;
        try {
            while (offset < data.length && isFrameTag(data[offset] & 0xFF)) {
                int tag = data[offset++] & 0xFF;
                int length = data[offset++] & 0xFF;
                if (length == ONE_BYTE_LENGTH_FORM) {
                    length = data[offset++] & 0xFF;
                } else if (length == TWO_BYTE_LENGTH_FORM) {
                    length = ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
                    offset += 2;
                }
                if (offset + length > data.length) {
                    throw new SeosException("Truncated secure messaging data: " + HexUtils.toHex(data));
                }
                TagLength tagLength = TagLength.forTag(tag);
                if (tagLength != null && tagLength.length != VARIABLE && tagLength.length != length) {
                    throw new SeosException("Data object " + Integer.toHexString(tag) + " must be " + tagLength.length + " bytes");
                }
                objects.add(new SecureDataObject(tag, Arrays.copyOfRange(data, offset, offset + length), offset + length));
                offset += length;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new SeosException("Truncated secure messaging data: " + HexUtils.toHex(data), e);
        }
        return new SecureApduFrame(objects.toArray(new SecureDataObject[0]));
    }

    private SecureDataObject find(int tag) {
        for (SecureDataObject object : objects) {
            if (object.getTag() == tag) {
                return object;
            }
        }
        return null;
    }

    /**
     * @return the data object, or null if the frame has none
     */
    public SecureDataObject getField(ResponseTag tag) {
        return find(tag.tag());
    }

    /**
     * @return the data object, or null if the frame has none
     */
    public SecureDataObject getObject(TagLength tag) {
        return find(tag.tag());
    }

    /**
     * @return the encoded data objects other than the MAC, in order: the data the MAC covers
     */
    public byte[] getBodyBytes() {
        FluentOutputStream out = new FluentOutputStream();
        for (SecureDataObject object : objects) {
            if (object.getTag() != ResponseTag.MAC.tag()) {
                out.write(object.getEncoded());
            }
        }
        return out.toByteArray();
    }

    /**
     * Same as {@link #getBodyBytes()}.
     */
    public byte[] getMacInput() {
        return getBodyBytes();
    }

    /**
     * @return all data objects encoded in order
     */
    public byte[] toBytes() {
        FluentOutputStream out = new FluentOutputStream();
        for (SecureDataObject object : objects) {
            out.write(object.getEncoded());
        }
        return out.toByteArray();
    }
}
