/*
 * Static helpers for byte arrays addressed by short offsets: big-endian two-byte reads and writes,
 * filling, copying and signed comparison. The writing methods return the offset just past what
 * they wrote, so calls can be chained.
 */
package app.ble.session;

public class ByteArrayOps {

	/**
	 * A negative length throws and a zero length writes nothing and returns dstOffset unchanged;
	 * fill(buf, 3, 4, v) sets indexes 3 to 6 and returns 7.
	 */
	public final static short fill(final byte[] dst, final short dstOffset, final short dstLength, final byte value) {
		if (dstLength < 0) {
			throw new ArrayIndexOutOfBoundsException();
		}
		short i = 0;
		short doff = dstOffset;
		while (i < dstLength) {
			dst[doff++] = value;
			i++;
		}
		return doff;
	}

	public final static short readShort(final byte[] dst, final short dstOffset) {
		// The high byte keeps its sign and the low byte is masked to 0..255, so bytes 0x12, 0xFE
		// give 0x12FE rather than 0x11FE.
		return (short) (((short) dst[dstOffset] << 8) + ((short) dst[dstOffset + 1] & 0x00FF));
	}

	public final static short copy(final byte[] src, final short srcOffset, final byte[] dst, final short dstOffset,
			final short dstLength) {
		return moveBytes(src, srcOffset, dst, dstOffset, dstLength);
	}

	public final static short writeShort(byte[] dst, short dstOffset, final short value) {
		dst[dstOffset] = (byte) (value >> 8);
		dst[dstOffset + 1] = (byte) value;
		return (short) (dstOffset + 2);
	}

	public final static short moveBytes(final byte[] src, final short srcOffset, final byte[] dst, final short dstOffset,
			final short dstLength) {
		// The whole source range goes into a temporary array before any write, so overlapping
		// ranges in one array receive the bytes the source held before the move; a negative length
		// fails here.
		final byte[] temp = new byte[dstLength];
		int srcOff = srcOffset;
		int j = 0;
		int length = srcOff + dstLength;

		while (srcOff < length) {
			temp[j] = src[srcOff++];
			j++;
		}
		length = j + 0;
		j = dstOffset;
		int k = 0;
		while (k < length) {
			dst[j] = temp[k];
			temp[k++] = (byte) 0;
			j++;
		}
		return (short) (dstOffset + dstLength);
	}

	public final static byte compareBytes(final byte[] srcBuff1, final short off1, final byte[] srcBuff2,
			final short off2, final short length) {
		if (length < 0) {
			throw new ArrayIndexOutOfBoundsException();
		}
		if (length != 0) {
			// reading the last byte of each range fails early on a range that is too short
			final byte last1 = srcBuff1[off1 + length - 1];
			final byte last2 = srcBuff2[off2 + length - 1];
		}
		int x = 0;
		int off = off1;
		int off22 = off2;
		while (x < length) {
			if (srcBuff1[off++] != srcBuff2[off22++]) {
				// Bytes compare as signed values, so 0x7F against 0x80 returns 1 because 0x80
				// reads as -128.
				return srcBuff1[off1 + x] < srcBuff2[off2 + x] ? (byte) -1 : (byte) 1;
			}
			x++;
		}
		return (byte) 0;
	}

	public final static short toShort(byte b1, byte b2) {
		return (short) (((short) b1 << 8) + ((short) b2 & 0x00FF));
	}

}
