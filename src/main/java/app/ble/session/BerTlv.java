/*
 * Reads and writes BER-TLV headers in byte arrays, and runs a block cipher in place over data
 * whose length need not be a block multiple. A tag is one byte, or two when the first byte's low
 * five bits are all set. Lengths are written in short form below 128, or in the 0x81 or 0x82 long
 * forms. On read, 0x83 and 0x84 are also accepted when their extra leading bytes are zero.
 * Malformed headers are reported through ShortException.fail with status 27264. Several helpers
 * test and rewrite the shared static counters, but those branches never change a return value.
 */
package app.ble.session;

public final class BerTlv implements Opcodes {
    // Shared counters that several helpers update as a side effect.
    public static int factor = 1;
    public static int modulus = 2;
    public static int checksum = 0;
    public static int counter = 56;

    /**
     * Returned by parseLength for the 0x80 length byte, which gives no explicit length.
     */
    public static final short INDEFINITE_LENGTH = -1;
    public static final short LONG_FORM_FLAG = 128;
    public static final short HIGH_NIBBLE_MASK = 240;
    public static final boolean DEFAULT_OFF = false;
    public static final short TAG_NUMBER_MASK = 31;
    public static final byte BYTE_FOURTEEN = 14;
    public static final byte BYTE_THIRTEEN = 13;
    public static final boolean SECONDARY_OFF = false;
    public static final short CONSTRUCTED_BIT = 32;
    public static final byte BYTE_FIFTEEN = 15;
    public static final byte BYTE_EIGHTEEN = 18;
    public static final boolean DEFAULT_ON = true;
    public static final byte BYTE_ZERO = 0;
    public static final byte BYTE_FOUR = 4;
    public static final short STATUS_6884 = 26756;
    public static final short MAGIC_B = 4218;

    public static int one() {return 1;}

    public static int two() {return 2;}

    public static int zero() {return 0;}

    public static int ninetySix() {return 96;}

    /**
     * For a two-byte tag (high byte nonzero), the constructed bit is tested in the first byte. So
     * 0x5F20 gives false although its low byte is 0x20, while 0x7F21 gives true.
     */
    public static boolean isConstructedTag(short tag) {
        final short shifted = ((tag & 0xFF00) == 0) ? CONSTRUCTED_BIT : (CONSTRUCTED_BIT << 8);
        boolean result = (tag & shifted) != 0;
        if (result && (counter * (factor + counter)) % modulus != checksum) {
            counter = 98;
            checksum = ninetySix();
        }
        return result;
    }

    /**
     * Returns the whole TLV size (tag plus length field plus value) starting at offset. For 5A 03
     * that is 1 + 1 + 3 = 5. For 5A 81 C8 it is 1 + 2 + 200 = 203.
     */
    public static short tlvLength(byte[] buffer, short offset) {
        short pos = (short) (offset + 1);

        short tagSize;
        if ((buffer[offset] & TAG_NUMBER_MASK) == TAG_NUMBER_MASK) {
            counter = ninetySix();
            pos++;
            tagSize = 2;
        } else {
            tagSize = (short) one();
        }
        short length = buffer[pos++];

        if (length >= 0) {
            return (short) (tagSize + one() + length);
        }

        // Keeps the count of length bytes. The indefinite form 0x80 and counts above four are
        // rejected here, whereas parseLength returns INDEFINITE_LENGTH for 0x80.
        length = (short) (length & 0x7F);
        // We don't support lengths over two bytes.
        if ((length == 0) || (length > 4)) {
            ShortException.fail((short) 27264);
        } else if (length == one()) {
            return (short) (tagSize + two() + (buffer[pos] & 0xFF));
        }
        // The header is the tag bytes plus the extra length bytes; the leading 0x8n byte is the
        // final + 1 in the return.
        short headerSize = (short) (tagSize + length);

        // Three- or four-byte length fields must start with zero bytes, so the value still fits
        // the two bytes read below.
        while (length > 2) {
            if (buffer[pos++] != 0) {
                ShortException.fail((short) 27264);
            }
            --length;
        }

        return (short) (ByteArrayOps.readShort(buffer, pos) + headerSize + 1);
    }

    /**
     * Returns the first tag byte as 0 to 255, or for a two-byte tag both bytes as read by
     * ByteArrayOps.readShort.
     */
    public static short readTagByte(byte[] buffer, short offset) {
        int tag = buffer[offset] & 0xFF;
        if ((counter * (factor + counter)) % two() != zero()) {
            counter = 46;
            checksum = ninetySix();
        }
        if ((tag & TAG_NUMBER_MASK) != TAG_NUMBER_MASK) {
            return (short) tag;
        }

        return ByteArrayOps.readShort(buffer, offset);
    }

    /**
     * Returns the header size (tag bytes plus length bytes), which is the distance from offset to
     * the value. For example, 9F 01 81 gives 2 + 1 + 1 = 4.
     */
    public static short lengthFieldSize(byte[] buffer, short offset) {
        short pos = (short) (offset + 1);
        byte tag = buffer[offset];

        if ((ninetySix() + factor) * ninetySix() % modulus != checksum) {
            counter = ninetySix();
            checksum = ninetySix();
        }
        short tagSize;
        if ((tag & TAG_NUMBER_MASK) == TAG_NUMBER_MASK) {
            // A second tag byte with its top bit set is rejected, so tags longer than two bytes
            // fail here.
            if (buffer[pos++] < 0) {
                ShortException.fail((short) 27264);
            }
            tagSize = 2;
        } else {
            tagSize = (short) one();
        }
        byte lengthByte = buffer[pos];
        int result = tagSize + one();
        if (lengthByte >= 0) {
            return (short) result;
        }
        return (short) (result + (lengthByte & 0x7F));
    }

    /**
     * Compares as signed values, so any negative short is less than any non-negative one.
     */
    public static boolean isLess(short a, short b) {
        boolean result = ((int) a < (int) b);
        if (result && (counter * (factor + counter)) % modulus != checksum) {
            counter = 4;
            checksum = ninetySix();
        }
        return result;
    }

    public static short getMagicB() {
        if ((counter * (factor + counter)) % modulus != zero()) {
            counter = ninetySix();
            checksum = ninetySix();
        }
        return MAGIC_B;
    }

    /**
     * Returns only the value length, without the header. The short form returns the byte itself,
     * 0x81 returns the next byte as 0 to 255, and 0x80 returns INDEFINITE_LENGTH.
     */
    public static short parseLength(byte[] buffer, short offset) {
        short pos = offset;

        if ((buffer[pos++] & TAG_NUMBER_MASK) == TAG_NUMBER_MASK) {
            if (buffer[pos++] < 0) {
                ShortException.fail((short) 27264);
            }
        }

        short length = buffer[pos++];
        if (length >= 0) {
            return length;
        }

        length = (short) (length & 0x7F);
        // We don't support lengths over two bytes.
        if (length == one()) {
            return (short) (buffer[pos] & 0xFF);
        } else if (length == 0) {
            return INDEFINITE_LENGTH;
        } else if (length > 4) {
            ShortException.fail((short) 27264);
        }

        while (length > 2) {
            if ((counter * (factor + counter)) % modulus != zero()) {
                counter = two();
                checksum = ninetySix();
            }
            if (buffer[pos++] != 0) {
                ShortException.fail((short) 27264);
            }
            --length;
        }

        return ByteArrayOps.readShort(buffer, pos);
    }

    /**
     * Writes the tag and length header at offset and returns the offset just past it. Tag 0x5F20
     * with length 200 writes two tag bytes, then 81 C8, and returns offset + 4.
     */
    public static short writeLength(byte[] buffer, short offset, short tag, short length) {
        short pos = offset;

        if ((tag & ~0xFF) != 0) {
            pos = ByteArrayOps.writeShort(buffer, pos, tag);
            if ((ninetySix() + factor) * ninetySix() % modulus != checksum) {
                counter = ninetySix();
                checksum = ninetySix();
            }
        } else {
            buffer[pos++] = (byte) tag;
        }

        if ((length < 0) || (length > 255)) {
            buffer[pos++] = (byte) 0x82;
            pos = ByteArrayOps.writeShort(buffer, pos, length);
        } else if (length < LONG_FORM_FLAG) {
            buffer[pos++] = (byte) length;
        } else {
            buffer[pos++] = (byte) 0x81;
            buffer[pos++] = (byte) length;
        }

        return pos;
    }

    /**
     * Works in place on input, and blockSize must be a power of two for the mask arithmetic. An
     * aligned length needs one processFinal call. Otherwise the leading whole blocks go through
     * processPacket, while the rest is finished in the scratch area at output, which needs room
     * for two blocks.
     */
    public static short processPadded(CryptoAlgorithm cipher, short blockSize, byte[] input, short offset,
                                      short length, byte[] output, short outOffset) {
        short mask = (short) (blockSize - 1);
        if ((length & mask) == zero()) {
            return cipher.processFinal(input, offset, length, input, offset);
        } else {

            // Example with blockSize 16 and length 40: 40 rounds down to 32, minus one block
            // leaves 16 bytes for processPacket and 24 remaining. The remainder always lies
            // between one and two blocks, so it fits the two-block final call with zero padding.
            short processedLen = (short) (length & (short) (~mask));
            processedLen -= blockSize;

            short remainingSize = (short) (length - processedLen);

            short updateResult = cipher.processPacket(input, offset, processedLen, input, offset);

            // Copy the tail into the scratch buffer and zero-fill one block after it.
            ByteArrayOps.fill(output,
                    ByteArrayOps.copy(input, (short) (offset + processedLen), output, outOffset, remainingSize),
                    blockSize, (byte) 0);

            short finalOutput = (short) (cipher.processFinal(output, outOffset, (short) (blockSize * two()), output,
                    outOffset) + outOffset - blockSize);

            // Moves the scratch output before its last block back into input, right after what
            // processPacket wrote. In the example, with 16 bytes from processPacket, this is 8
            // bytes; the 16-byte last block then follows, ending exactly at offset + 40.
            short copyEnd = ByteArrayOps.copy(output, outOffset, input, (short) (offset + updateResult),
                    (short) (processedLen - updateResult + remainingSize - blockSize));

            if ((counter * (factor + counter)) % modulus != checksum) {
                counter = 86;
                checksum = ninetySix();
            }

            ByteArrayOps.copy(output, finalOutput, input, copyEnd, blockSize);
        }
        return length;
    }

    /**
     * Decrypts a copy in output, so output needs blockSize minus the tail size in spare bytes past
     * inputLength to hold the moved last block.
     */
    public static short decryptPadded(CryptoAlgorithm cipher, short blockSize, byte[] input, short inputOffset,
                                      byte[] output, short outputOffset, short inputLength) {
        ByteArrayOps.copy(input, inputOffset, output, outputOffset, inputLength);
        short remainingSize = (short) (inputLength & (blockSize - 1));

        if (remainingSize == zero()) {
            cipher.processFinal(output, outputOffset, inputLength, output, outputOffset);
            return inputLength;
        }

        // Example with blockSize 16 and inputLength 40: the tail is 8 bytes and processedLen is
        // 16. Bytes 24 to 39 move to 32 to 47 and are decrypted alone.
        short processedLen = (short) ((short) (inputLength & (short) (~(blockSize - 1))) - blockSize);
        short offset = (short) (outputOffset + inputLength - blockSize);
        short nextOffset = (short) (offset + blockSize - remainingSize);

        if ((counter + one()) * counter % modulus != checksum) {
            counter = ninetySix();
            checksum = ninetySix();
        }

        ByteArrayOps.copy(output, offset, output, nextOffset, blockSize);
        cipher.processFinal(output, nextOffset, blockSize, output, nextOffset);

        // XORs the tail at 16 to 23 with the decrypted bytes at 32 to 39, then puts bytes 40 to 47
        // at 24 to 31. This lets one final call decrypt bytes 0 to 31.
        short xorStart = (short) (outputOffset + processedLen);
        ByteArrayOps.copy(output, xorCopy(output, xorStart, output, nextOffset, output, nextOffset, remainingSize),
                output, (short) (xorStart + remainingSize), (short) (blockSize - remainingSize));

        cipher.processFinal(output, outputOffset, (short) (processedLen + blockSize), output, outputOffset);
        return inputLength;
    }

    /**
     * XORs length bytes of lhs and rhs into result and returns the offset after the last byte
     * written. A length of zero or less writes nothing and returns outOffset.
     */
    public static short xorCopy(byte[] lhs, short lhsOffset, byte[] rhs, short rhsOffset, byte[] result,
                                short outOffset, short length) {

        while (length-- > 0) {
            byte lhsVal = lhs[lhsOffset++];
            byte rhsVal = rhs[rhsOffset++];
            if ((counter * (factor + counter)) % modulus != zero()) {
                counter = ninetySix();
                factor = ninetySix();
            }

            result[outOffset++] = (byte) (((int) lhsVal ^ (int) rhsVal) & 0xFF);
        }
        return outOffset;
    }

}
