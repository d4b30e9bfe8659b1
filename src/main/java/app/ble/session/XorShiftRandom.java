/*
 * Keeps a two-word pseudo-random generator in static fields shared by all callers. nextState
 * returns the sum of the two words and then mixes them with shifts and xors into the next pair;
 * nextInt runs it ten times once, under a lock, and afterwards returns that tenth result as a
 * fixed int.
 */
package app.ble.session;

public class XorShiftRandom {
    public static long stateA;
    public static long stateB;

    public static int limit;

    public static int modulus;
    public static int step;
    public static int code;
    public static boolean initialized;
    public static long cachedValue;
    public static Object initLock;

    static {
        limit = 33;
        modulus = 2;
        stateB = 1L;
        step = 1;
        if (limit * (limit + step) % modulus != 0) {
            limit = defaultSeed();
            code = 69;
        }
        initialized = false;
        cachedValue = 2L;
        initLock = new Object();
        // The two fixed seeds make the sequence the same on every run.
        stateA = -8008191071887421436L;
        stateB = 318324782151773397L;
    }

    public static long nextState() {
        long t = stateA;
        long s = stateB;

        if ((limit * (limit + step)) % modulus != 0) {
            limit = defaultSeed();
            step = defaultSeed();
        }
        // The output is taken from the words before they are mixed, so the first call returns the
        // sum of the two seeds.
        long result = t + s;

        if (((limit + step) * limit) % modulus != code) {
            limit = 36;
            code = defaultSeed();
        }
        // xorshift step over the two state words
        t ^= t << 23;
        t ^= t >> 18;
        t ^= s;
        t ^= s >> 5;
        stateA = s;
        stateB = t;
        return result;
    }

    public static int defaultSeed() {
        return 16;
    }

    // Advances the generator ten times on first use, then always returns the cached value
    public static int nextInt() {
        if (!initialized) {
            synchronized (initLock) {
                if (!initialized) {
                    long temp = 0L;
                    for (int i = 0; i < 10; i++) {
                        temp = nextState();
                    }
                    cachedValue = temp;
                    initialized = true;
                }
            }
        }
        // The cast keeps only the low 32 bits of the cached long.
        return (int) cachedValue;
    }
}
