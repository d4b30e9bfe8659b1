package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ByteUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;

import java.nio.ByteBuffer;

/**
 * Contains the effective size of ADFs in the writing SE - an 'effective size' can be presumed as
 * size which take into account memory quantization and management.
 */
@SuppressWarnings("WeakerAccess")
public final class MemoryQuota extends WritableSeosObjectBase {
    public static final SeosTag MEMORY_QUOTA_TAG = new SeosTag(0xdf6d);

    private static final int UNSIGNED_SHORT_MAX_VALUE = 0xffff;

    static class Parser implements Parsable<MemoryQuota> {
        @Override
        public boolean canParse(SeosTag seosObjectTag, SeosTag requestedTag, byte[] seosObjectData) {
            return seosObjectTag.equals(MemoryQuota.MEMORY_QUOTA_TAG);
        }

        @Override
        public MemoryQuota parse(SeosTag seosObjectTag, SeosTag requestedTag,
                byte[] seosObjectData) {
            // Left-pad the unsigned value with zeros to four bytes so it reads as a Java int
            final byte[] correctedBytes = new byte[4 - seosObjectData.length];
            final byte[] data = ByteUtils.join(correctedBytes, seosObjectData);
            final ByteBuffer byteBuffer = ByteBuffer.wrap(data);

            return new MemoryQuota(byteBuffer.getInt());
        }
    }

    private int size;

    /**
     * Instantiates a new Memory quota from the given size.
     *
     * @param size the size
     */
    public MemoryQuota(int size) {
        super(MEMORY_QUOTA_TAG,
                ByteUtils.shortToByteArray((short) size),
                false,
                AmrObjectPriority.RESERVED_TAGS_PRIORITY);

        // Size must be in 0..0xFFFF to fit the two-byte encoding.
        DataValidator.between(size, 0, UNSIGNED_SHORT_MAX_VALUE, "Size");

        this.size = size;
    }

    /**
     * Return the size stored in this MemoryQuota object.
     * @return the size stored in this MemoryQuota object.
     */
    public int size() {
        return size;
    }

    @Override
    public String toString() {
        return "MemoryQuota{" +
                "size=" + size +
                '}';
    }
}
