/*
 * Holds the tag, data, empty-write flag and priority of a writable object, and TLV-encodes itself
 * through a SeosOutputStream.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.DataValidator;

class WritableSeosObjectBase extends SeosObjectBase implements WritableSeosObject {
    private final boolean writeEmpty;
    private final AmrObjectPriority amrObjectPriority;

    WritableSeosObjectBase(SeosTag tag, byte[] seosData, boolean writeEmpty, AmrObjectPriority amrObjectPriority) {
        super(tag,seosData);
        // The priority is required; this constructor applies no check to writeEmpty.
        DataValidator.notNull(amrObjectPriority, "amrObjectPriority");
        this.writeEmpty = writeEmpty;
        this.amrObjectPriority = amrObjectPriority;
    }

    @Override
    public AmrObjectPriority amrObjectPriority() {
        return amrObjectPriority;
    }

    @Override
    public byte[] tlvEncode() {
        // Each call uses a fresh stream, so every call returns a new array built from the object's
        // current tag and data.
        SeosOutputStream tlvOutput = new SeosOutputStream();
        tlvOutput.writeSeosObject(this);
        return tlvOutput.toByteArray();
    }

    @Override
    public boolean writeEmpty() {
        return writeEmpty;
    }
}
