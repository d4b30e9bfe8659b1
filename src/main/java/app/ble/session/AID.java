/*
 * Wraps an applet identifier of 5 to 16 bytes in its own array and compares it with another
 * identifier or with raw buffer ranges. Full matches check both length and bytes, while the prefix
 * checks compare only leading bytes.
 */
package app.ble.session;

/**
 * An applet identifier (AID) of 5 to 16 bytes.
 */
public class AID {
  public byte[] data;

  /**
   * Lengths outside 5 to 16 are rejected with reason 1.
   */
  public AID(byte[] source, short offset, byte length) {
    if (length < 5 || length > 16) {
      CipherException.throwError((short)1);
    }

    this.data = new byte[length];
    ByteArrayOps.copy(source, offset, this.data, (short)0, (short)length);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == null) {
      return false;
    } else if (other instanceof AID) {
      byte[] otherData = ((AID)other).data;
      return otherData.length == this.data.length && ByteArrayOps.compareBytes(otherData, (short)0, this.data, (short)0, (short)this.data.length) == 0;
    } else {
      return false;
    }
  }

  public final byte copyOut(short start, byte[] dest, short destOffset, byte length) {
    short count = (short)length;
    // A length of 0 means copy from start to the end, so for a 7-byte AID and start 2 this copies
    // and returns 5.
    if (length == 0) {
      count = (short)(this.data.length - start);
    }

    ByteArrayOps.copy(this.data, start, dest, destOffset, count);
    return (byte)count;
  }

  public final byte copyAll(byte[] dest, short destOffset) {
    ByteArrayOps.copy(this.data, (short)0, dest, destOffset, (short)this.data.length);
    return (byte)this.data.length;
  }

  public final boolean matchesAt(byte[] buffer, short offset, byte length) {
    return length == this.data.length && ByteArrayOps.compareBytes(buffer, offset, this.data, (short)0, (short)length) == 0;
  }

  /**
   * True when the given bytes equal the first length bytes of this AID, so a partial identifier
   * can match it.
   */
  public final boolean startsWith(byte[] buffer, short offset, byte length) {
    if (length > this.data.length) {
      return false;
    } else {
      return ByteArrayOps.compareBytes(buffer, offset, this.data, (short)0, (short)length) == 0;
    }
  }

  public final boolean sameHead(AID other) {
    if (other == null) {
      return false;
    } else {
      // Five bytes is the minimum AID length, so both arrays hold at least this many.
      return ByteArrayOps.compareBytes(this.data, (short)0, other.data, (short)0, (short)5) == 0;
    }
  }
}
