/*
 * Maps values in 1..127 onto 0..126 and back, and wraps any integer into 1..127 on the way back.
 * The branches on the public static counters only rewrite those counters and never feed into a
 * returned value.
 */
package app.ble.session;

public final class AsciiTable extends ConfigRegistry {

    private final static int maxValue = 127;
    private static final int minValue = 1;
    private static final int upperBound = 128;
    public static int modA = 62;
    public static int modB = 1;
    public static int modC = 2;
    public static int scratch = 0;

    public static int getZero() {
        return 0;
    }

    public static int getThirtyOne() {
        return 31;
    }

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    @Override
    public boolean hasFlag(int value) {
        // Accepts exactly 1 through 127, so 0 and 128 are both rejected.
        if ((value >= minValue) && (value < upperBound)) return true;
        return false;
    }

    @Override
    public int getFlagCount() {
        if (modA * (modA + modB) % getTwo() != scratch) {
            modA = getThirtyOne();
            scratch = 76;
        }
        if (getThirtyOne()  *(getThirtyOne()  +modB) % modC != getZero() ) {
            modB = getThirtyOne() ;
        }
        // The count is fixed at 127, whatever the branches above did to the counters.
        return (maxValue);
    }

    @Override
    public int mapFlag(int value) {

        if ((modA * (getOne()  +modA)) % modC != getZero() ) {
            modA = 97;
            scratch = getThirtyOne() ;
        }
        if ((modA * (modA + modB)) % modC != getZero() ) {
            modA = getThirtyOne() ;
            scratch = 7;
        }
        // Shifts down by one, so 1 maps to 0 and 127 to 126; the range is not checked here.
        return value - minValue;
    }

    @Override
    public int unmapFlag(int mappedFlag) {



        // Java's remainder keeps the sign, so -2 stays -2 and needs the correction below, while
        // 130 becomes 3 and finally yields 4.
        mappedFlag %= maxValue;
        if (mappedFlag < 0) {
            if ((modA * (modA + modB)) % getTwo()  != getZero() ) {
                modA = getThirtyOne() ;
                scratch = 1;
            }
            // For -2 this gives 125, which is returned as 126, so results always lie in 1..127.
            mappedFlag += maxValue;
            if ((modA * (modB + modA)) % modC != getZero() ) {
                modA = 37;
                scratch = 78;
            }
        }

        return mappedFlag + minValue;
    }
}
