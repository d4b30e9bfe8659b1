package com.assaabloy.seos.access.apdu;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.BitOperation;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.util.Arrays;

/**
 * Represents an APDU command.
 */
public final class ApduCommand {

    /**
     * The maximum number of bytes that can be sent to the APDU.
     */
    public static final int APDU_DATA_MAX_LENGTH = 255;

    /**
     * The number of bytes in the APDU header.
     */
    private static final int APDU_HEADER_LENGTH = 4;

    /**
     * The location in the data buffer that data will be stored.
     */
    public static final int DATA_OFFSET = APDU_HEADER_LENGTH + 1;

    /**
     * Hashcode constant.
     */
    private static final int HASHCODE_CONSTANT = 31;

    /**
     * The byte offset in a header for the CLA data.
     */
    private static final int HEADER_CLASS_POSITION = 0;

    /**
     * The byte offset in a header for the command length data.
     */
    private static final int HEADER_COMMAND_LENGTH_POSITION = 4;

    /**
     * The byte offset in a header for the INS data.
     */
    private static final int HEADER_INSTRUCTION_POSITION = 1;

    /**
     * The byte offset in a header for the P1 data.
     */
    private static final int HEADER_PARAM_ONE_POSITION = 2;

    /**
     * The byte offset in a header for the P2 data.
     */
    private static final int HEADER_PARAM_TWO_POSITION = 3;

    /**
     * The maximum value of a byte. This is used instead of Byte.MAX_VALUE because the range
     * of an unsigned byte is from 0 - 255, and Java bytes are signed (i.e. [-128,127]).
     */
    private static final int UNSIGNED_BYTE_MAX_VALUE = 0xFF;

    /**
     * The CLA for the command.
     */
    private byte cla;

    /**
     * The command's data.
     */
    private byte[] data;

    /**
     * The mandatory instruction (INS) byte for this command.
     */
    private byte ins;

    /**
     * The expected response length (Le), or null if none is sent.
     */
    private Byte lengthExpected = null;

    /**
     * The P1 and P2 parameters for the command.
     */
    private byte p1, p2;

    /**
     * Creates a new APDU command based on the components passed in.
     *
     * @param cla    The CLA of the command.
     * @param ins    The INS of the command.
     * @param p1     The first parameter of the command.
     * @param p2     The second parameter of the command.
     * @param length The length that is expected on return, or null if not used.
     */
    public ApduCommand(final byte cla, final byte ins, final byte p1, final byte p2,
                       final Byte length) {
        // The data is an empty array, never null, so toBytes writes no Lc for this command.
        this(cla, ins, p1, p2, new byte[]{}, length);
    }

    /**
     * Creates a new APDU command based on the components passed in.
     *
     * @param cla    The CLA of the command.
     * @param ins    The INS of the command.
     * @param p1     The first parameter of the command.
     * @param p2     The second parameter of the command.
     * @param data   The data that is sent to the card along with the command.
     * @param length The length that is expected on return, or null if not used.
     */
    public ApduCommand(final byte cla, final byte ins, final byte p1, final byte p2,
                       final byte[] data, final Byte length) {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
        this.lengthExpected = length;
        // The data is copied, so later changes to the caller's array do not change this command.
        this.data = ArrayUtils.copy(data);
    }

    /**
     * Generate a new APDU Command from raw bytes.
     *
     * @param bytes the bytes that compose the APDU.
     * @return the new APDU object.
     */
    public static ApduCommand parse(final byte[] bytes) {
        // extract the Lc field from the bytes
        int length = bytes.length <= DATA_OFFSET
                ? 0
                : bytes[HEADER_COMMAND_LENGTH_POSITION] & UNSIGNED_BYTE_MAX_VALUE; // transform raw byte to [0x00-0xFF] number

        // check that the APDU is parsable
        int remaining = bytes.length - APDU_HEADER_LENGTH - length - (length > 0 ? 1 : 0);
        // Anything other than zero or one trailing byte is rejected. Example: a 4-byte header with
        // Lc = 3 and 3 data bytes leaves 0 remaining (no Le), and one extra byte leaves 1 (Le). A
        // header alone of exactly 4 bytes also parses, with no data and no Le.
        if (remaining < 0 || remaining > 1) {
            throw new SeosException("Invalid APDU command data length: " + HexUtils.toHex(bytes));
        }

        // These reads come after the length check, so an array shorter than 4 bytes has already
        // been rejected by it, since remaining is then negative.
        byte p1 = bytes[HEADER_PARAM_ONE_POSITION];
        byte p2 = bytes[HEADER_PARAM_TWO_POSITION];

        // extract the INS and CLA from the bytes
        byte ins = bytes[HEADER_INSTRUCTION_POSITION];
        byte cla = bytes[HEADER_CLASS_POSITION];

        // extract the actual data for the command
        byte[] commandBytes = new byte[length];
        // Lc is read from position 4 only when the array is longer than 5 bytes, so a 5-byte
        // command is read as header plus Le, never as header plus Lc with no data.
        if (length > 0) {
            System.arraycopy(bytes, DATA_OFFSET, commandBytes, 0, length);
        }

        // the Le byte is only present for a header followed by Le alone, or by Lc, data and Le
        Byte le = null;
        // Both lengths mean the last byte is Le: 5 bytes is header plus Le (case 2), and header +
        // Lc + data + 1 is case 4. Example: Lc = 3 gives a total of 4 + 2 + 3 = 9 bytes.
        if (bytes.length == DATA_OFFSET || bytes.length == (length + APDU_HEADER_LENGTH + 2)) {
            // The last byte in the APDU is the Le
            le = bytes[bytes.length - 1];
        }

        // create the new APDU command
        return new ApduCommand(cla, ins, p1, p2, commandBytes, le);
    }

    /**
     * This method is a convenience method that calls parse after converting a hex string to a byte array.
     *
     * @param hexString the string representing the APDU.
     * @return the apdu object represented by this hexString.
     */
    public static ApduCommand parseHexString(final String hexString) {
        return parse(HexUtils.toBytes(hexString));
    }

    /**
     * Returns the byte array representation of this APDU command.
     *
     * @param addLengthTokens If true, add an 'Le' field at the end if one is set.
     * @return The byte array representation of this APDU command.
     */
    private byte[] toBytes(final boolean addLengthTokens) {

        final FluentOutputStream buffer = new FluentOutputStream()
                .write(cla)
                .write(ins)
                .write(p1)
                .write(p2);

        // Add the 'Lc' field if we have data (case 3 & 4)
        byte[] dataClone = this.data;
        // Only short APDUs are built. Lc is a single byte, so more than 255 bytes of data cannot
        // be encoded and is rejected when the command is serialized, not when it is built.
        if (dataClone.length > APDU_DATA_MAX_LENGTH) {
            throw new IllegalStateException("Data is too large for one APDU, only one byte Lc supported");
        } else if (dataClone.length > 0) {
            // Lengths 128 to 255 wrap to negative Java bytes but still go out as the right
            // unsigned value on the wire.
            buffer.write((byte) dataClone.length);
            buffer.write(this.data);
        }

        // Add 'Le' field if requested and non-null (case 2 & 4)
        Byte leClone = lengthExpected;
        // A null Le writes nothing, while a Le of 0x00 is still written as a byte. The two are
        // distinct on the wire.
        if (addLengthTokens && leClone != null) {
            buffer.write(leClone);
        }
        return buffer.toByteArray();
    }

    /**
     * @return a new ApduCommand that is a copy of this one, with data set to a new, empty array.
     */
    public ApduCommand copyWithoutData(boolean setSecureMessagingFlag, boolean setChainingFlag) {
        // The CLA is widened to an int so the bit helpers can work on it. It is narrowed back to a
        // byte when the copy is built.
        int newCla = cla;
        // Secure messaging sets or clears bits 2 and 3 together, which is the pair
        // usesSecureMessaging tests. Changing only one of them would make that test disagree.
        newCla = BitOperation.setBit(newCla, 2, setSecureMessagingFlag);
        newCla = BitOperation.setBit(newCla, 3, setSecureMessagingFlag);
        newCla = BitOperation.setBit(newCla, 4, setChainingFlag);

        // The copy always has empty data. With secure messaging on, Le is forced to 0x00.
        // Otherwise the original Le, which may be null, is kept.
        return new ApduCommand(BitOperation.asByte(newCla),
                ins,
                p1,
                p2,
                setSecureMessagingFlag ? Byte.valueOf((byte) 0x00) : this.lengthExpected);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ApduCommand) {
            // Equality compares the serialized bytes, Le included. A command whose data is over
            // 255 bytes throws here instead of comparing.
            if (this.toHexString().equals(((ApduCommand) other).toHexString())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the CLA of this command.
     *
     * @return The CLA of this command.
     */
    public byte getCla() {
        return this.cla;
    }

    /**
     * Returns a defensive copy of the data for this command.
     *
     * @return The data for this command.
     */
    public byte[] getData() {
        return ArrayUtils.copy(this.data);
    }

    /**
     * Returns the appropriate header for this command.
     *
     * @return the appropriate header for this command.
     */
    public byte[] getHeader() {
        final FluentOutputStream buffer = new FluentOutputStream()
                .write(cla)
                .write(ins)
                .write(p1)
                .write(p2);

        return buffer.toByteArray();
    }

    /**
     * Returns the INS for this command.
     *
     * @return The INS for this command.
     */
    public byte getIns() {
        return this.ins;
    }

    /**
     * Returns the 'length expected' byte to be returned in the response apdu, or null if none.
     *
     * @return the value of the 'le' (length expected) byte for this command.
     */
    public Byte getLe() {
        return lengthExpected;
    }

    /**
     * Returns the P1 byte from the command.
     *
     * @return The P1 byte from the command.
     */
    public byte getP1() {
        return this.p1;
    }

    /**
     * Returns the P2 byte from the command.
     *
     * @return the P2 byte from the command.
     */
    public byte getP2() {
        return this.p2;
    }

    @Override
    public int hashCode() {
        int result = Byte.valueOf(this.cla).hashCode();
        result = HASHCODE_CONSTANT * result + Byte.valueOf(this.ins).hashCode();
        result = HASHCODE_CONSTANT * result + Byte.valueOf(this.p1).hashCode();
        result = HASHCODE_CONSTANT * result + Byte.valueOf(this.p2).hashCode();
        // This hashes the same fields that toBytes writes, so commands that are equal by their
        // bytes also have equal hashes.
        result = HASHCODE_CONSTANT * result + (this.data != null ? Arrays.hashCode(this.data) : 0);
        result = HASHCODE_CONSTANT * result + (this.lengthExpected != null ? this.lengthExpected.hashCode() : 0);
        return result;
    }

    /**
     * @return whether the command and control (CLA) byte of this APDU indicates that it is part of a
     * chained sequence of APDUs.
     */
    public boolean isChained() {
        // Bit 4 of the CLA is the same bit copyWithoutData sets for chaining.
        return BitOperation.isBitSet(cla, 4);
    }

    /**
     * Returns true if this APDU is a SELECT AID APDU; that is, it has INS equal to {@link SeosApduFactory#INS_SELECT_AID}.
     *
     * @return true if this APDU is a SELECT AID APDU; false otherwise.
     */
    public boolean isSelectAid() {
        return this.ins == SeosApduFactory.INS_SELECT_AID;
    }

    /**
     * Sets the data sent into the command.
     *
     * @param value The data to be sent into the command.
     */
    public void setData(final byte[] value) {
        // The value is copied, as in the constructor, so the caller keeps ownership of its array.
        this.data = ArrayUtils.copy(value);
    }

    /**
     * @return the byte stream representation of this APDU command.
     */
    public byte[] toBytes() {
        return this.toBytes(true);
    }

    /**
     * @return the byte stream representation of this APDU command, but without the final Le byte.
     */
    public byte[] toBytesIgnoreLe() {
        return this.toBytes(false);
    }

    /**
     * String representation of this APDU command in hexadecimal format.
     *
     * @return String representation of this APDU.
     */
    public String toHexString() {
        return HexUtils.toHex(this.toBytes());
    }

    @Override
    public String toString() {
        return this.toHexString();
    }

    /**
     * @return true if the command and control (CLA) byte indicates that Secure Messaging is used, false if not.
     */
    public boolean usesSecureMessaging() {
        // Both bits must be set. A CLA with only one of bits 2 or 3 set counts as not using secure
        // messaging.
        return BitOperation.isBitSet(this.cla, 2) &&
                BitOperation.isBitSet(this.cla, 3);
    }
}
