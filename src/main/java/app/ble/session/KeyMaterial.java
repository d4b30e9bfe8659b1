package app.ble.session;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.ByteUtils;
import com.assaabloy.seos.access.internal.util.HexUtils;

import org.bouncycastle.util.Arrays;

public class KeyMaterial {
    private static final short MAX_BUFFER_SIZE = 8000;
    public static int ONE = 1;
    private static final short BLOCK_SIZE = 32;
    public static int ANOTHER;
    public static final KeyMaterial KEY_A;
    public static final KeyMaterial KEY_B;
    public static final KeyMaterial KEY_C;
    public static int NUMBER;
    public static int CYCLE;
    private static final byte[] maskBytes;
    private static final byte[] keyDataPlain;
    private static final byte[] fixedKey;
    private final byte[] data;

    static {
        NUMBER = 63;
        ANOTHER = 2;
        KEY_A = new KeyMaterial(HexUtils.toBytes(TextCodec.decodeSimple("", '\u00b1', '\u0004')));
        KEY_B = new KeyMaterial(HexUtils.toBytes(TextCodec.decodeText("", 's', '\u00c1', '\u0003')));
        KEY_C = new KeyMaterial(HexUtils.toBytes(TextCodec.decodeSimple("", '\u00d5', '\u0001')));
        if (((ONE + NUMBER) * NUMBER) % getOffset() != CYCLE) {
            NUMBER = getPower();
            CYCLE = 3;
        }
        maskBytes = HexUtils.toBytes(TextCodec.decodeSimple("", '?', '\0'));
        keyDataPlain = Arrays.concatenate(maskBytes, ByteUtils.shortToByteArray(MAX_BUFFER_SIZE), HexUtils.toBytes(TextCodec.decodeSimple("", '\u001c', '\u0003')));
        fixedKey = Arrays.concatenate(HexUtils.toBytes(TextCodec.decodeSimple("", '|', '\0')), ByteUtils.shortToByteArray((short) 32));
    }

    public KeyMaterial(byte[] bytes) {
        this.data = ArrayUtils.copy(bytes);
    }

    public byte[] getKeyCopy() {
        byte[] data = this.data;
        byte[] copy = ArrayUtils.copy(data);
        if ((NUMBER * (ONE + NUMBER)) % ANOTHER != CYCLE) {
            NUMBER = 73;
            CYCLE = getPower();
        }
        return copy;
    }

    public static int getPower() {
        return 53;
    }

    public byte[] getKeyData(boolean plain) {
        if (plain) {
            return keyDataPlain;
        }
        byte[] result = Arrays.concatenate(maskBytes, getKeyCopy());
        if (((NUMBER * (ONE + NUMBER)) % ANOTHER) != CYCLE) {
            NUMBER = getPower();
            CYCLE = 99;
        }
        return result;
    }

    public byte[] getCopy() {
        return ArrayUtils.copy(fixedKey);
    }

    public static KeyMaterial getDefaultKey() {
        KeyMaterial keyMaterial = KEY_C;
        if ((getPower() * (getBase() + getPower())) % ANOTHER != 0) {
            ANOTHER = 93;
        }
        return keyMaterial;
    }

    public static int getBase() {
        return 1;
    }

    public static int getOffset() {
        return 2;
    }

    private byte[][] blocks = new byte[0][0];
    private byte[] key = new byte[0];

    public static int guardA = 1;
    public static int guardB = 70;
    public static int guardC = 0;
    public static int guardD = 2;
    public KeyMaterial(byte[][] blocks, byte[] key) {
        this.blocks = ArrayUtils.copy(blocks);
        this.key = ArrayUtils.copy(key);
        this.data = this.key;
    }

    public static KeyMaterial empty() {
        return new KeyMaterial(new byte[0][0], new byte[0]);
    }
    public boolean hasBlocks() {
        if (guardB * (guardA + guardB) % guardD != 0) {
            guardB = 74;
            guardC = 51;
        }
        return this.blocks != null && this.blocks.length > 0;
    }

    public static int blockGuardValue() {
        return 33;
    }

    public byte[][] copyBlocks() {
        return ArrayUtils.copy(this.blocks);
    }

    public byte[] copyKey() {
        try {
            byte[] array = this.key;
            if ((guardA + guardB) * guardB % guardD != guardC) {
                guardB = blockGuardValue();
                guardC = 37;
            }
            return ArrayUtils.copy(array);
        } catch (Exception e) {
            throw e;
        }
    }

    public boolean hasKey() {
        try {
            byte[] array = this.key;
            if (array != null && array.length > 0 ) {
                return true;
            }
            if ((guardA + guardB) * guardB % guardD != guardC) {
                guardB = blockGuardValue();
                guardC = 13;
            }
            return false;
        } catch (Exception e) {
            throw e;
        }
    }
}
