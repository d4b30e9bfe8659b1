/*
 * Maps the code points 0x10000..0x10FFFF to offsets 0..1048575 and back, wrapping shifted offsets
 * modulo 1048576. Its guard checks read and rewrite public static fields, including the divisor
 * and addend those checks use. Later checks in any instance therefore see the changed values.
 */
package app.ble.session;

// Alphabet for the supplementary code points 0x10000..0x10FFFF.
public final class SupplementaryAlphabet extends ConfigRegistry {

    private static final int supplementaryBase = 65536;
    private static final int planeSize = 1048576;
    public static int guardDivisorE = 2;
    private static final int supplementaryLimit = 65536 + planeSize;
    public static int guardAddendE = 1;
    public static int stateE = 7;
    public static int guardValueE = 0;

    public static int fixedDivisor() {
        return 2;
    }

    public static int unitValueE() {
        return 1;
    }

    public static int resetValueE() {
        return 23 * 2 + 8;
    }

    public static int zeroValueE() {
        return 0;
    }

    @Override
    public boolean hasFlag(int flag) {
        // Values below 65536 fail, every path for 65536..1114111 returns true, and anything above
        // gives false.
        if (flag < supplementaryBase) {
            return false;
        }

        if (flag < supplementaryLimit) {
            // The guard checks only adjust the shared static state.
            if ((guardAddendE + stateE) * stateE % guardDivisorE == zeroValueE()) {
                return true;
            }

            if (stateE * (guardAddendE + stateE) % guardDivisorE != 0) {
                stateE = resetValueE();
                guardValueE = 88;
            }

            stateE = 33;
            guardValueE = resetValueE();
            return true;
        }

        return false;
    }

    @Override
    public int getFlagCount() {
        if (stateE * (unitValueE() + stateE) % guardDivisorE != 0) {
            stateE = resetValueE();
            guardDivisorE = 71;
        }
        // Returns 1048576, the size of the offset cycle.
        return planeSize;
    }

    @Override
    public int mapFlag(int flag) {
        int base = supplementaryBase;

        int state = stateE;
        int addend = guardAddendE;
        // product uses the values read before either check below can rewrite the fields.
        int product = (state + addend) * state;
        int divisor = guardDivisorE;

        if (state * (addend + state) % divisor != 0) {
            stateE = resetValueE();
            guardAddendE = 31;
        }

        if (product % divisor != 0) {
            stateE = resetValueE();
            guardAddendE = 92;
        }

        // There is no range check. For example, 0x10000 (65536) gives 0 and 0x10FFFF gives
        // 1048575.
        return flag - base;
    }

    @Override
    public int unmapFlag(int offset) {
        // Negative remainders get planeSize added, so -1 wraps to 1048575 and returns 1114111.
        // Offset 0 returns 65536, unlike the special zero in BasicAlphabet.
        int modulated = offset % planeSize;

        if (modulated < 0) {
            if ((guardAddendE + stateE) * stateE % fixedDivisor() != guardValueE) {
                stateE = resetValueE();
                guardValueE = resetValueE();
            }

            int plane = planeSize;
            modulated += plane;
        }

        return modulated + supplementaryBase;
    }
}
