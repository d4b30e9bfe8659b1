package app.ble.session;

/**
 * One BLE fragment: a header byte (type in the top three bits, index in the low five) and its payload.
 * The index of a fragmented message counts the fragments still to come.
 */
public class Chunk {

    public enum Type {
        SINGLE(0),
        FIRST(1),
        MIDDLE(2),
        LAST(3),
        REQUEST(4);

        private final int code;

        Type(int code) {
            this.code = code;
        }

        public static Type fromHeader(byte header) {
            int code = (header >> 5) & 7;
            for (Type type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Unknown chunk type " + code);
        }
    }

    private final Type type;
    private final int index;
    private final byte[] payload;

    public Chunk(Type type, int index, byte[] payload) {
        this.type = type;
        this.index = index;
        this.payload = payload;
    }

    public Type getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public byte[] getPayload() {
        return payload;
    }

    public boolean isLast() {
        return type == Type.LAST;
    }

    /** True for a request fragment whose code reports success ({@link ApduResponse#CODE_1}). */
    public boolean isSuccess() {
        return type == Type.REQUEST && payload.length > 0 && payload[0] == ApduResponse.CODE_1;
    }

    public byte[] getBytes() {
        byte[] bytes = new byte[payload.length + 1];
        bytes[0] = (byte) ((type.code << 5) | (index & 31));
        System.arraycopy(payload, 0, bytes, 1, payload.length);
        return bytes;
    }
}
