/*
 * Wraps a one-byte result code and an optional byte payload. A response is built directly, from a
 * status word, or by splitting a raw response whose first byte is the code and whose remaining
 * bytes are the payload. Equality and hashing use the code and the payload contents, so two
 * responses holding the same bytes compare equal.
 */
package app.ble.session;

import java.util.Arrays;

public class ApduResponse {
    public static final byte CODE_1 = 1;
    public static final byte CODE_2 = 2;
    public static final byte CODE_3 = 3;
    public static final byte CODE_4 = 4;
    public static final byte CODE_5 = 5;
    public static final byte CODE_6 = 6;
    public static final byte CODE_7 = 7;
    public static final byte CODE_NONE = -1;
    private final byte code;
    private byte[] payload;

    public ApduResponse(byte code) {
        this.code = code;
        this.payload = null;
    }

    public ApduResponse(byte code, byte[] payload) {
        this.code = code;
        this.payload = payload;
    }

    /**
     * A one-byte response gives that code with an empty, not null, payload. A null or empty
     * response gives CODE_NONE and an empty payload.
     */
    public ApduResponse(byte[] response) {
        code = readCode(response);
        payload = extractPayload(response);
    }

    private byte readCode(byte[] response) {
        return response == null || response.length <= 0 ? CODE_NONE : response[0];
    }

    /**
     * Only 0x9000 maps to CODE_1. Every other status word, such as 0x6A82, maps to CODE_2.
     */
    public static ApduResponse fromStatusWord(int result) {
        return result == 0x9000
                ?  new ApduResponse(CODE_1)
                :  new ApduResponse(CODE_2);
    }

    private byte[] extractPayload(byte[] response) {
        byte[] result = new byte[0];
        if (response != null && response.length > 1) {
            result = new byte[response.length - 1];
            for (int i = 1, j = 0; i < response.length; i++, j++) {
                result[j] = response[i];
            }
        }
        return result;
    }

    public boolean isPending() {
        // True only for CODE_4, CODE_5 and CODE_6.
        return this.code <= CODE_6 && this.code >= CODE_4;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public byte getCode() {
        return this.code;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other != null && ApduResponse.class == other.getClass()) {
            ApduResponse that = (ApduResponse) other;

            // A response made with the code-only constructor has a null payload. It therefore does
            // not equal one parsed from that single byte, whose payload is empty.
            return this.code == that.code
                    && Arrays.equals(this.payload, that.payload);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.payload) + (this.code * 31);
    }
}
