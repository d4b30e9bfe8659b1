package app.ble.session;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

/**
 * One data object of a secure messaging frame: a one byte tag and its value.
 */
public class SecureDataObject {
    /**
     * Le value 00: as many response bytes as available.
     */
    private static final byte[] LENGTH_ANY = {0x00};

    private final int tag;
    private final byte[] value;
    private final int dataOffset;

    public SecureDataObject(SecureApduFrame.ResponseTag tag, byte[] value) {
        this(tag.tag(), value, -1);
    }

    SecureDataObject(int tag, byte[] value, int dataOffset) {
        this.tag = tag;
        this.value = ArrayUtils.copy(value);
        this.dataOffset = dataOffset;
    }

    public static SecureDataObject of(SecureApduFrame.ResponseTag tag, byte[] value) {
        return new SecureDataObject(tag, value);
    }

    /**
     * A length data object asking for as many bytes as available (value 00), used for Le.
     */
    public static SecureDataObject ofLength(SecureApduFrame.ResponseTag tag) {
        return new SecureDataObject(tag, LENGTH_ANY);
    }

    public int getTag() {
        return tag;
    }

    public byte[] getValue() {
        return ArrayUtils.copy(value);
    }

    /**
     * Same as {@link #getValue()}.
     */
    public byte[] getData() {
        return getValue();
    }

    /**
     * Offset, in the frame this object was parsed from, of the first byte after this object; data
     * that follows the object starts there. -1 for objects not read from a frame.
     */
    public int getDataOffset() {
        return dataOffset;
    }

    /**
     * @return tag, length and value
     */
    public byte[] getEncoded() {
        return new FluentOutputStream().writeTlv(tag, value).toByteArray();
    }
}
