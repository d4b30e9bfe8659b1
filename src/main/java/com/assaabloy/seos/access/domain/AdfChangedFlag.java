/*
 * Represents a one-byte ADF changed flag under tag 0xDF49, encoded as 0xFF when set and 0x00 when
 * clear, with a Parser that accepts only that tag and reads the byte back.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.DataValidator;

/**
 * Flag telling whether the ADF has been changed.
 */
public final class AdfChangedFlag extends WritableSeosObjectBase {

  /** SEOS tag of the ADF changed flag */
  public static final SeosTag ADF_CHANGED_FLAG = new SeosTag(0xDF49);

  private boolean changed;

  public AdfChangedFlag() {
    this(false);
  }

  AdfChangedFlag(boolean changed) {
    super(ADF_CHANGED_FLAG, booleanToBytes(changed), false, AmrObjectPriority.RESERVED_TAGS_PRIORITY);
    this.changed = changed;
  }

  private static byte[] booleanToBytes(boolean b) {
    if (b) {
      return new byte[]{(byte) 0xFF};
    } else {
      // A fresh one-byte array holds a single zero byte, the encoding for unchanged.
      return new byte[1];
    }
  }

  public boolean isChanged() {
    return changed;
  }

  static class Parser implements Parsable<AdfChangedFlag> {

    @Override
    public boolean canParse(SeosTag tag, SeosTag objectTag, byte[] value) {
      return tag.equals(ADF_CHANGED_FLAG);
    }

    @Override
    public AdfChangedFlag parse(SeosTag tag, SeosTag objectTag, byte[] value) {
      // The length check runs first so that value[0] exists.
      DataValidator.length(value, 1, "Data");

      // Any nonzero byte reads as changed; 0x01 gives true just as 0xFF does.
      return new AdfChangedFlag(value[0] != 0);
    }
  }
}
