/*
 * Base value type that pairs a SeosTag with a byte array, and requires both to be non-null. The
 * data passes through ArrayUtils.copy when stored and again when returned. toString shows the data
 * in hex.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.HexUtils;

import java.util.Arrays;

abstract class SeosObjectBase implements SeosObject {

    private static final int HASH_CODE_CONSTANT = 31;

    private final SeosTag seosTag;
    private final byte[] data;

    SeosObjectBase(final SeosTag seosTag, final byte[] data) {
        DataValidator.notNull(seosTag, "seosTag");
        DataValidator.notNull(data, "data");

        this.seosTag = seosTag;
        this.data = ArrayUtils.copy(data);
    }

    @Override
    public boolean equals(final Object obj) {

        if (this == obj) {
            return true;
        }

        // Equality accepts any SeosObject, not only subclasses of this class, and compares the tag
        // and the data contents.
        if (!(obj instanceof SeosObject)) {
            return false;
        }

        final SeosObject other = (SeosObject) obj;
        return seosTag.equals(other.seosTag()) && Arrays.equals(data, other.seosData());
    }

    @Override
    public int hashCode() {
        // Uses the same two parts as equals, so equal objects get the same hash code.
        return seosTag.hashCode() * HASH_CODE_CONSTANT + Arrays.hashCode(data);
    }

    @Override
    public byte[] seosData() {
        return ArrayUtils.copy(data);
    }

    @Override
    public SeosTag seosTag() {
        return seosTag;
    }

    @Override
    public String toString() {
        return "SeosObjectBase{" +
                "tag=" + seosTag +
                ", data=" + HexUtils.toHex(data) +
                '}';
    }

}
