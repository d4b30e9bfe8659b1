package app.ble.session;

import com.assaabloy.mobilekeys.common.tools.ArrayUtils;

public class KeyMaterial {

    private byte[][] blocks = new byte[0][0];
    private byte[] key = new byte[0];

    public static int guardA = 1;
    public static int guardB = 70;
    public static int guardC = 0;
    public static int guardD = 2;
    public KeyMaterial(byte[][] blocks, byte[] key) {
        this.blocks = ArrayUtils.copy(blocks);
        this.key = ArrayUtils.copy(key);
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
