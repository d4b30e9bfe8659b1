package com.assaabloy.seos.access.apdu;

import com.assaabloy.seos.access.internal.util.HexUtils;

/**
 * The two byte status word (SW1 SW2) that ends every APDU response, as defined by ISO/IEC 7816-4.
 * <p>
 * For the two status words whose SW2 carries a byte count, {@link #BYTES_REMAINING} (61xx) and
 * {@link #CORRECT_LENGTH} (6Cxx), equality only compares SW1, so a parsed 6110 equals
 * BYTES_REMAINING while still reporting 0x10 from {@link #bytesRemaining()}.
 */
public final class StatusWord {

    /** 9000: normal processing. */
    public static final StatusWord NO_ERROR = new StatusWord(0x90, 0x00);
    /** 61xx: SW2 encodes the number of response bytes still available. */
    public static final StatusWord BYTES_REMAINING = new StatusWord(0x61, 0x00);
    /** 6700: wrong length. */
    public static final StatusWord WRONG_LENGTH = new StatusWord(0x67, 0x00);
    /** 6982: security status not satisfied. */
    public static final StatusWord SECURITY_STATUS_NOT_SATISFIED = new StatusWord(0x69, 0x82);
    /** 6983: file invalid. */
    public static final StatusWord FILE_INVALID = new StatusWord(0x69, 0x83);
    /** 6984: data invalid. */
    public static final StatusWord DATA_INVALID = new StatusWord(0x69, 0x84);
    /** 6985: conditions of use not satisfied. */
    public static final StatusWord CONDITIONS_NOT_SATISFIED = new StatusWord(0x69, 0x85);
    /** 6986: command not allowed. */
    public static final StatusWord COMMAND_NOT_ALLOWED = new StatusWord(0x69, 0x86);
    /** 6988: incorrect secure messaging data objects. */
    public static final StatusWord SECURE_MESSAGING_INCORRECT = new StatusWord(0x69, 0x88);
    /** 6999: applet selection failed. */
    public static final StatusWord APPLET_SELECT_FAILED = new StatusWord(0x69, 0x99);
    /** 6A80: incorrect parameters in the data field. */
    public static final StatusWord WRONG_DATA = new StatusWord(0x6A, 0x80);
    /** 6A81: function not supported. */
    public static final StatusWord FUNC_NOT_SUPPORTED = new StatusWord(0x6A, 0x81);
    /** 6A82: file or application not found. */
    public static final StatusWord FILE_NOT_FOUND = new StatusWord(0x6A, 0x82);
    /** 6A83: record not found. */
    public static final StatusWord RECORD_NOT_FOUND = new StatusWord(0x6A, 0x83);
    /** 6A84: not enough memory space in the file. */
    public static final StatusWord FILE_FULL = new StatusWord(0x6A, 0x84);
    /** 6A86: incorrect parameters P1-P2. */
    public static final StatusWord INCORRECT_P1P2 = new StatusWord(0x6A, 0x86);
    /** 6B00: wrong parameters P1-P2. */
    public static final StatusWord WRONG_P1P2 = new StatusWord(0x6B, 0x00);
    /** 6Cxx: wrong Le field, SW2 encodes the exact length. */
    public static final StatusWord CORRECT_LENGTH = new StatusWord(0x6C, 0x00);
    /** 6D00: instruction code not supported. */
    public static final StatusWord INS_NOT_SUPPORTED = new StatusWord(0x6D, 0x00);
    /** 6E00: class not supported. */
    public static final StatusWord CLA_NOT_SUPPORTED = new StatusWord(0x6E, 0x00);
    /** 6F00: no precise diagnosis. */
    public static final StatusWord UNKNOWN = new StatusWord(0x6F, 0x00);

    private static final StatusWord[] KNOWN = {
            NO_ERROR, WRONG_LENGTH, SECURITY_STATUS_NOT_SATISFIED, FILE_INVALID, DATA_INVALID,
            CONDITIONS_NOT_SATISFIED, COMMAND_NOT_ALLOWED, SECURE_MESSAGING_INCORRECT, APPLET_SELECT_FAILED,
            WRONG_DATA, FUNC_NOT_SUPPORTED, FILE_NOT_FOUND, RECORD_NOT_FOUND, FILE_FULL, INCORRECT_P1P2,
            WRONG_P1P2, INS_NOT_SUPPORTED, CLA_NOT_SUPPORTED, UNKNOWN
    };

    private static final int STATUS_WORD_LENGTH = 2;

    private final byte sw1;
    private final byte sw2;

    private StatusWord(final int sw1, final int sw2) {
        this.sw1 = (byte) sw1;
        this.sw2 = (byte) sw2;
    }

    /**
     * Parses the two status word bytes. Known status words return their constant, so they can be
     * compared by reference; 61xx, 6Cxx and unknown words give a new instance.
     *
     * @param bytes exactly two bytes, SW1 then SW2
     * @return the status word
     */
    public static StatusWord parse(final byte[] bytes) {
        if (bytes == null || bytes.length != STATUS_WORD_LENGTH) {
            throw new IllegalArgumentException("Status word must be " + STATUS_WORD_LENGTH + " bytes");
        }

        for (final StatusWord known : KNOWN) {
            if (known.sw1 == bytes[0] && known.sw2 == bytes[1]) {
                return known;
            }
        }
        return new StatusWord(bytes[0], bytes[1]);
    }

    private boolean countsInSw2() {
        return sw1 == BYTES_REMAINING.sw1 || sw1 == CORRECT_LENGTH.sw1;
    }

    /**
     * Returns SW2 as the number of bytes still available, for use as Le of a GET RESPONSE. 0x00
     * stands for 256 bytes.
     *
     * @return SW2
     */
    public Byte bytesRemaining() {
        return sw2;
    }

    /**
     * @return SW1 followed by SW2
     */
    public byte[] toBytes() {
        return new byte[]{sw1, sw2};
    }

    /**
     * @return the status word as four hex digits, like 9000
     */
    public String toHexString() {
        return HexUtils.toHex(toBytes());
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StatusWord)) {
            return false;
        }

        final StatusWord that = (StatusWord) other;
        return sw1 == that.sw1 && (sw2 == that.sw2 || countsInSw2());
    }

    @Override
    public int hashCode() {
        return countsInSw2() ? sw1 : (sw1 << 8) | (sw2 & 0xFF);
    }

    @Override
    public String toString() {
        return toHexString();
    }
}
