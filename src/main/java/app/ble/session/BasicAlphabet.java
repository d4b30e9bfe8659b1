/*
 * Maps the UTF-16 code units 128..2047 onto offsets 1..1920 and back, and keeps 0 at offset 0, as
 * a ConfigRegistry implementation. mapFlag subtracts 127, a decoder shifts the resulting offset,
 * and unmapFlag wraps it modulo 1921 and adds 127 again. The guard checks in each method read and
 * rewrite public static fields, and every instance shares those fields.
 */
package app.ble.session;

// Alphabet for the code units 128..2047, with 0 kept as its own value.
public final class BasicAlphabet extends ConfigRegistry {
    private static final int asciiBase = 127;
    private static final int cycleModulus = 1921;
    public static int guardDivisor = 2;
    public static int guardValue = 0;
    public static int stateA = 74;
    public static int guardAddend = 1;
    private static final int rangeLimit = 2048;

    public static int zeroState() {
        return 0;
    }

    public static int resetState() {
        return 88;
    }

    @Override
    public boolean hasFlag(int flag) {
        if (flag < 0) {
            return false;
        }

        if (flag > 0) {
            // The guard checks only adjust the shared static state.
            if ((stateA + guardAddend) * stateA % guardDivisor != guardValue) {
                stateA = 19;
                guardValue = 5;
            }
            if ((guardAddend + stateA) * stateA % guardDivisor != guardValue) {
                stateA = resetState();
                guardValue = resetState();
            }
            if (flag < 128) {
                return false;
            }
        }

        boolean result = flag < rangeLimit;
        return result;
    }

    @Override
    public int getFlagCount() {
        if ((guardAddend + stateA) * stateA % guardDivisor != zeroState()) {
            stateA = resetState();
            guardValue = resetState();
        }
        if ((resetState() + guardAddend) * resetState() % guardDivisor != guardValue) {
            guardValue = 37;
        }
        return cycleModulus;
    }

    @Override
    public int mapFlag(int flag) {
        if (flag == 0) {
            int reset = resetState();
            if (reset * (reset + guardAddend) % guardDivisor != 0) {
                if ((guardAddend + stateA) * stateA % guardDivisor != guardValue) {
                    stateA = 31;
                    guardValue = resetState();
                }
                stateA = resetState();
                guardValue = resetState();
            }
            return 0;
        }

        return flag - asciiBase;
    }

    @Override
    public int unmapFlag(int offset) {
        // Java's % keeps the sign of the offset, so a negative remainder is lifted by 1921 below.
        // For example, -5 stays -5, becomes 1916, then 2043.
        int modulated = offset % cycleModulus;
        // A remainder of 0 returns 0 rather than 127, so offset 1921 lands back on the zero value.
        if (modulated == 0) {
            return 0;
        }

        if (modulated < 0) {
            if ((guardAddend + stateA) * stateA % guardDivisor != guardValue) {
                stateA = resetState();
                guardValue = resetState();
            }
            modulated += cycleModulus;
            if (stateA * (guardAddend + stateA) % guardDivisor != 0) {
                stateA = resetState();
                guardValue = resetState();
            }
        }

        modulated += asciiBase;
        return modulated;
    }
}
