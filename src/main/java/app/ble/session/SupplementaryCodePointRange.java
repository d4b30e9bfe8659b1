package app.ble.session;

/**
 * Cyclic alphabet covering the Unicode supplementary code points 0x10000 to 0x10FFFF, mapped to
 * offsets starting at zero.
 */
public final class SupplementaryCodePointRange extends CyclicAlphabetBase {
    private static final int SUPPLEMENTARY_START = 0x10000;
    private static final int SUPPLEMENTARY_END = 0x110000;
    private static final int SUPPLEMENTARY_COUNT = SUPPLEMENTARY_END - SUPPLEMENTARY_START;

    @Override
    public int toOffset(int codePoint) {
        return codePoint - SUPPLEMENTARY_START;
    }

    @Override
    public boolean isInRange(int arg1) {
        boolean ret = false;
        if( arg1 < SUPPLEMENTARY_START) {
            ret = false;
        } else {
            if(arg1 < SUPPLEMENTARY_END) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public int fromOffset(int arg1) {
        // Java's % keeps the sign of the dividend, so negative offsets need the count added: -1
        // gives 0x10FFFF, and 0x100000 wraps to 0x10000.
        int v0 = arg1 % SUPPLEMENTARY_COUNT;
        if(v0 < 0) {
            v0 += SUPPLEMENTARY_COUNT;
        }

        return v0 + SUPPLEMENTARY_START;
    }

    @Override
    public int size() {
        return SUPPLEMENTARY_COUNT;
    }
}
