/*
 * Models one command-response exchange over a byte buffer, keeping its progress in two small
 * arrays. Incoming data goes through receiveIncoming, which takes the length byte at buffer offset
 * 4, and then through receiveBytes. A reply needs beginResponse or beginResponseNoChaining, then
 * setResponseLength, then sendBuffer or sendFrom, which is the order sendResponse follows. Each
 * step checks flags set by earlier ones and reports calls made out of order through ProtocolError
 * code 1, while wire input and output and the static protocol byte go through CardUtil.
 */
package app.ble.session;

public final class Apdu {
    private static final short BUFFER_SIZE = 300;
    private static final byte FIVE_CODE = 5;
    public static final byte THREE_CODE = 3;
    public static final byte NEG_SIXTEEN_CODE = -16;
    private static final byte FOUR_CODE = 4;
    public static final byte ZERO_CODE = 0;
    private static final byte ONE_CODE = 1;
    public static final byte NEG_ONE_CODE = -1;
    private static final byte ZERO_FLAG = 0;
    public static final byte NEG_112_CODE = -112;
    private static final byte THREE_FLAG = 3;
    public static final byte ONE_FLAG = 1;
    public static final byte NEG_THREE_CODE = -3;
    private static final byte TWO_FLAG = 2;
    public static final byte ZERO_CODE_2 = 0;
    private static final byte SIX_FLAG = 6;
    public static final byte FIVE_CODE_2 = 5;
    private static final short MAX_LENGTH = 258;
    public static final byte NEG_96_CODE = -96;
    private static final byte FOUR_FLAG = 4;
    public static final byte TWO_CODE = 2;
    public static final byte NEG_FOUR_CODE = -4;
    private static final byte THREE_FLAG_2 = 3;
    public static final byte ONE_CODE_2 = 1;
    private static final byte ZERO_FLAG_2 = 0;
    public static final byte SIX_CODE = 6;
    private static final byte ZERO_FLAG_3 = 0;
    public static final byte NEG_128_CODE = -128;
    private static final byte TWO_FLAG_2 = 2;
    public static final byte ZERO_CODE_3 = 0;
    public static final byte NEG_TWO_CODE = -2;
    private static final byte ONE_FLAG_2 = 1;
    public static final byte FIFTEEN_CODE = 15;
    private static final byte FIVE_FLAG = 5;
    private static final byte SIX_FLAG_2 = 6;
    public static final byte FOUR_CODE_2 = 4;
    private static final short ONE_SHORT = 1;

    private byte[] apduBuffer;
    /**
     * Slot 0 holds the pending length (0 read as 256), 1 the remaining response length, 2 the
     * incoming bytes still expected, 3 a chunk length that receiveBytes hands back once, and 4 the
     * state code that getState reports.
     */
    private byte[] stateBytes;
    /**
     * Slot 0 marks a begun response, 1 a set response length, 2 a response limit of 256, 3 a
     * no-chaining response and 4 a processed incoming header; sendBuffer refuses to send while
     * slot 5 is set.
     */
    private boolean[] stateFlags;

    public Apdu() {
        this.apduBuffer = ApduSupport.allocateBytes(BUFFER_SIZE, (byte) 1);
        this.stateBytes = ApduSupport.allocateBytes((short) 6, (byte) 1);
        this.stateFlags = ApduSupport.allocateFlags((short) 6, (byte) 1);
    }

    /**
     * Copies source into the buffer from index 0; a source longer than the allocated buffer ends
     * in ArrayIndexOutOfBoundsException.
     */
    public Apdu(byte[] source) {
        this();
        for (int i = 0; i < source.length; i++) {
            this.apduBuffer[i] = source[i];
        }
    }

    /**
     * Keeps the high nibble only when it is 0x80, 0x90, 0xA0 or 0x00, and the low nibble only when
     * it is 0 or 1, zeroing either one otherwise: 0x91 is stored unchanged, 0x85 becomes 0x80 and
     * 0xB3 becomes 0x00.
     */
    public static void setProtocol(byte statusWord) {
        byte sw1 = (byte) (statusWord & 0xF0);
        byte sw2 = (byte) (statusWord & 0x0F);
        switch (sw1) {
            case NEG_128_CODE:
            case NEG_112_CODE:
            case NEG_96_CODE:
            case ZERO_FLAG:
                break;
            default:
                sw1 = ZERO_FLAG;
                break;
        }
        switch (sw2) {
            case ONE_CODE:
            case ZERO_FLAG:
                break;
            default:
                sw2 = ZERO_FLAG;
                break;
        }
        statusWord = (byte)(sw1 | sw2);
        CardUtil.storeProtocol(statusWord);
    }

    /**
     * A stored zero stands for 256, which a byte cannot hold; other values are read unsigned, so
     * -100 gives 156.
     */
    private short getPendingLength() {
        if (this.stateBytes[0] == ZERO_FLAG) {
            return 256;
        }
        return (short) (this.stateBytes[0] & 255);
    }

    public static byte getProtocol() {
        return CardUtil.loadProtocol();
    }

    public static Apdu getCurrentApdu() {
        throw new UnsupportedOperationException("Static access to current APDU not supported");
    }

    private short getResponseLimit() {
        if (this.stateFlags[2]) {
            return 256;
        }
        return (short) (this.stateBytes[1] & 255);
    }

    public static byte[] getCurrentBuffer() {
        throw new UnsupportedOperationException("Static access to current APDU not supported");
    }

    public static void requestMoreTime() {
        throw new UnsupportedOperationException("Static access to current APDU not supported");
    }

    public static short getInBlockSize() {
        return ONE_SHORT;
    }

    public static short getOutBlockSize() {
        return MAX_LENGTH;
    }

    public static byte getChannel() {
        throw new UnsupportedOperationException("Static access to current APDU not supported");
    }

    public byte[] getBuffer() {
        return this.apduBuffer;
    }

    /**
     * Allowed only once until clear; sets state 3 and returns the pending length, which is 256
     * right after receiveIncoming.
     */
    public short beginResponse() {
        if (this.stateFlags[ZERO_FLAG]) {
            ProtocolError.throwError((short) 1);
        }
        this.stateFlags[ZERO_FLAG] = true;
        this.stateBytes[4] = THREE_FLAG;
        return getPendingLength();
    }

    public byte getNodeAddress() {
        return ZERO_FLAG;
    }

    public void clear() {
        ByteArrayOps.fill(this.apduBuffer, (short) 0, (short) this.apduBuffer.length, (byte) 0);
        ByteArrayOps.fill(this.stateBytes, (short) 0, (short) this.stateBytes.length, (byte) 0);
        for (int i = 0; i < this.stateFlags.length; i = (byte) (i + 1)) {
            this.stateFlags[i] = false;
        }
    }

    public byte getState() {
        return this.stateBytes[4];
    }

    /**
     * Sends any length in pieces no larger than the buffer, each copied to offset 0 first: with a
     * 300-byte buffer, 700 bytes go as 300, 300 and 100, and the total must fit the declared
     * response length.
     */
    public void sendFrom(byte[] source, short offset, short length) {
        short currentChunk = (short) this.apduBuffer.length;
        while (length > 0) {
            if (length < currentChunk) {
                currentChunk = length;
            }
            ByteArrayOps.copy(source, offset, this.apduBuffer, (short) 0, currentChunk);
            sendBuffer((short) 0, currentChunk);
            length -= currentChunk;
            offset += currentChunk;
        }
    }

    /**
     * Needs a begun response and may be called only once; lengths outside 0 to 256 are reported
     * with ProtocolError code 3.
     */
    public void setResponseLength(short expectedResponseLength) {
        if (!this.stateFlags[ZERO_FLAG]) {
            ProtocolError.throwError((short) 1);
        }
        if (this.stateFlags[ONE_FLAG]) {
            ProtocolError.throwError((short) 1);
        }
        if (expectedResponseLength > 256 || expectedResponseLength < 0) {
            ProtocolError.throwError((short) 3);
        }
        this.stateFlags[ONE_FLAG] = true;
        this.stateBytes[4] = FOUR_FLAG;
        this.stateBytes[ONE_FLAG] = (byte) expectedResponseLength;
        // 256 casts to byte 0, so this flag keeps getResponseLimit from reading the limit as zero.
        if (expectedResponseLength == 256) {
            this.stateFlags[TWO_FLAG] = true;
        }
    }

    /**
     * The header is read only when no chunk length is pending: a second call, or a call after the
     * response began, is refused; the incoming length comes from buffer offset 4, and the pending
     * length is zeroed so it reads as 256. It then delegates to receiveBytes with a limit of 5.
     */
    public short receiveIncoming() {
        if (this.stateBytes[THREE_FLAG] == ZERO_FLAG) {
            if (this.stateFlags[FOUR_FLAG] || this.stateFlags[ZERO_FLAG]) {
                ProtocolError.throwError((short) 1);
            }
            this.stateFlags[FOUR_FLAG] = true;
            byte incomingLength = this.apduBuffer[4];
            this.stateBytes[TWO_FLAG] = incomingLength;
            this.stateBytes[ZERO_FLAG] = ZERO_FLAG;
        }
        return receiveBytes((short) 5);
    }

    /**
     * Returns a stored chunk length if there is one; otherwise it reads up to maxLength bytes
     * through CardUtil and lowers the remaining count. The state becomes 2 once nothing remains
     * and 1 while data is left.
     */
    public short receiveBytes(short maxLength) {
        if (!this.stateFlags[4] || this.stateFlags[ZERO_FLAG]) {
            ProtocolError.throwError((short) 1);
        }
        short dataRemaining = (short) (this.stateBytes[TWO_FLAG] & 255);
        // A negative maxLength is rejected, and so is one of 132 or more while data remains.
        if (maxLength < 0 || (dataRemaining >= (short) 1 && (short) (maxLength + 1) >= 133)) {
            ProtocolError.throwError((short) 2);
        }
        short chunkLength = (short) (this.stateBytes[THREE_FLAG] & 255);
        if (chunkLength != 0) {
            this.stateBytes[THREE_FLAG] = ZERO_FLAG;
            if (dataRemaining == (short) 0) {
                this.stateBytes[4] = TWO_FLAG;
            } else {
                this.stateBytes[4] = ONE_FLAG;
            }
            return chunkLength;
        } else if (dataRemaining != (short) 0) {
            // A negative count is reported with ProtocolError code 4 before the remaining count
            // changes; with 10 bytes expected and 10 read, the remaining count drops to 0 and the
            // state becomes 2.
            short bytesRead = CardUtil.receiveInto(this.apduBuffer, maxLength);
            if (bytesRead < (short) 0) {
                ProtocolError.throwError((short) 4);
            }
            dataRemaining = (short) (dataRemaining - bytesRead);
            this.stateBytes[TWO_FLAG] = (byte) dataRemaining;
            if (dataRemaining == (short) 0) {
                this.stateBytes[4] = TWO_FLAG;
            } else {
                this.stateBytes[4] = ONE_FLAG;
            }
            return bytesRead;
        } else {
            this.stateBytes[4] = TWO_FLAG;
            return (short) 0;
        }
    }

    public short beginResponseNoChaining() {
        if (this.stateFlags[ZERO_FLAG]) {
            ProtocolError.throwError((short) 1);
        }
        this.stateFlags[ZERO_FLAG] = true;
        this.stateFlags[THREE_FLAG] = true;
        this.stateBytes[4] = THREE_FLAG;
        return getPendingLength();
    }

    public void sendBuffer(short offset, short length) {
        // The sum is cast to short, so offset 200 with length 100 passes, while 200 with 101 is
        // reported with code 2.
        if (offset < 0 || length < 0 || (short) (offset + length) > BUFFER_SIZE) {
            ProtocolError.throwError((short) 2);
        }
        if ((!this.stateFlags[ONE_FLAG]) || this.stateFlags[FIVE_FLAG]) {
            ProtocolError.throwError((short) 1);
        }
        if (length == (short) 0) {
            return;
        }
        short spaceAvailable = getResponseLimit();
        if (length > spaceAvailable) {
            ProtocolError.throwError((short) 1);
        }
        getPendingLength();
        CardUtil.transmit(this.apduBuffer, offset, length);
        spaceAvailable = (short) (spaceAvailable - length);
        if (spaceAvailable == (short) 0) {
            this.stateBytes[4] = SIX_FLAG_2;
        } else {
            this.stateBytes[4] = FIVE_FLAG;
        }
        // Both slots keep the remainder as a byte that is read back unsigned: a 256 limit less 100
        // sent stores 156, and a full 256-byte send stores 0, which getPendingLength then reads as
        // 256.
        this.stateBytes[ONE_FLAG] = this.stateBytes[ZERO_FLAG] = (byte) spaceAvailable;
        this.stateFlags[TWO_FLAG] = false;
    }

    /**
     * Single-shot reply: it begins the response, declares the length and sends it, so it is
     * refused if a response has already begun.
     */
    public void sendResponse(short offset, short length) {
        beginResponse();
        setResponseLength(length);
        sendBuffer(offset, length);
    }
}
