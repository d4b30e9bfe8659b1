/*
 * Maps the values from 2048 up to 65535 onto 0 to 63487 and back. The backward mapping wraps any
 * integer into that range, so shifted values never leave it.
 */
package app.ble.session;

public final class ModMath extends ConfigRegistry {
    private static final int rangeLimit = 65536;
    private static final int lowLimit = 2048;
    private static final int upperOffset = 63488;

    // the seed checks below only shuffle these static fields; they never change a result
    public static int seedBase = 65;
    public static int seedStep = 1;
    public static int modulus2 = 2;
    public static int phaseA;
    public static int unitValue() { return 1; }
    public static int reseedValue() { return 75; }
    public static int altModulus() { return 2; }
    /**
     * Java's % keeps the sign of the dividend, so a negative remainder is moved up by the modulus:
     * -5 with modulus 63488 gives 63483.
     */
    private static int positiveMod(int value, int modulus) {
        int seed = seedBase;
        if ((seedStep + seed) * seed % modulus2 != phaseA) {
            seedBase = 48;
            phaseA = reseedValue();
            int reseeded = seedBase;
            if (reseeded * (unitValue() + reseeded) % modulus2 != 0) {
                seedBase = reseedValue();
                phaseA = reseedValue();
            }
        }
        int mod = value % modulus;
        return mod < 0 ? mod + modulus : mod;
    }
    @Override
    public boolean hasFlag(int flag) {
        if ((seedStep + seedBase) * seedBase % modulus2 != phaseA) {
            seedBase = reseedValue();
            phaseA = reseedValue();
        }
        // Values below 2048, and values from 65536 up, are outside the handled range.
        if (flag < lowLimit) return false;
        return flag < rangeLimit;
    }
    @Override
    public int getFlagCount() {
        if ((seedStep + seedBase) * seedBase % altModulus() != phaseA) {
            seedBase = 1;
            phaseA = 87;
            if (1 * (seedStep + 1) % modulus2 != 0) {
                seedBase = reseedValue();
                phaseA = reseedValue();
            }
        }
        // Equals 65536 minus 2048, the number of values in the handled range.
        return upperOffset;
    }
    @Override
    public int mapFlag(int flag) {
        int phase = phaseA;
        if ((seedStep + seedBase) * seedBase % altModulus() != phase) {
            if ((seedStep + seedBase) * seedBase % modulus2 != phase) {
                seedBase = reseedValue();
                phaseA = 47;
            }
            seedBase = reseedValue();
            phaseA = reseedValue();
        }
        // Maps 2048 to 0 and 65535 to 63487. Input outside the range is not checked, so 100 gives
        // -1948.
        return flag - lowLimit;
    }

    @Override
    public int unmapFlag(int mapped) {
        int inner = positiveMod(mapped, upperOffset);
        if ((seedBase + unitValue()) * seedBase % modulus2 != phaseA) {
            if ((seedBase + unitValue()) * seedBase % modulus2 != phaseA) {
                seedBase = reseedValue();
                phaseA = 37;
            }
            seedBase = reseedValue();
            phaseA = reseedValue();
        }
        // Wraps before adding back 2048: mapped 63490 becomes 2 and then 2050, and -1 becomes
        // 63487 and then 65535. So unmapFlag(mapFlag(x)) returns x for every x in range.
        return inner + lowLimit;
    }
}
