package app.ble.session;

import com.assaabloy.seos.access.internal.util.HexUtils;

import java.nio.ByteBuffer;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

/**
 * Utility used for converting UUIDs to bytes and between bytes and hex strings.
 */
public final class UuidHexCodecKt {
    /**
     * Change a UUID to 16 bytes (Big Endian).
     *
     * @param receiver UUID to get bytes from
     * @return Byte representation of the UUID
     */
    public static final byte[] uuidToBytes(UUID receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, TextCodec.decodeSimple("", '.', '\u0003'));
        ByteBuffer b = ByteBuffer.wrap(new byte[16]);
        b.putLong(receiver.getMostSignificantBits()).putLong(receiver.getLeastSignificantBits());
        return b.array();
    }

    /**
     * Convert bytes to their hex representation.
     *
     * @param receiver Bytes to convert to a hex String
     * @return String representation of given bytes
     */
    public static final String toHex(byte[] receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, TextCodec.decodeText("", '\u009f', '\u00ab', '\u0003'));
        return HexUtils.toHex(receiver);
    }

    /**
     * Convert a String in hex format to bytes.
     *
     * @param receiver Hex String used to create a byte array.
     * @return A byte array created based on the hex String
     */
    public static final byte[] fromHex(String receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, TextCodec.decodeSimple("", 'J', '\u0001'));
        return HexUtils.toBytes(receiver);
    }
}
