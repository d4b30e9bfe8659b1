/*
 * Produces a process-wide seed from a static 64-bit generator. nextLong adds a fixed constant to
 * lcgSeed and mixes the sum with xor-shifts and multiplications. nextSeedInt runs nextLong ten
 * times, once under lock, and keeps the last output. All of this state is static and shared by
 * every caller.
 */
package app.ble.session;

public class SeedGenerator {
    public static int guardIncrement = 1;
    public static long seedValue = 1L;
    public static int guardModulus = 2;
    public static boolean initialized;
    public static int guardValue;
    public static int guardExpected;
    public static Object lock;
    public static long lcgSeed;

    static {
        guardValue = 72;
        Object newLock = new Object();
        int value = guardValue;
        int increment = guardIncrement;
        if ((value + increment) * value % guardModulus != guardExpected) {
            if (value * (increment + value) % guardModulusValue() != 0) {
                guardValue = guardResetValue();
                guardExpected = guardResetValue();
            }
            guardValue = 16;
            guardExpected = 26;
        }
        lock = newLock;
        lcgSeed = 3502202504264549879L;
    }

    public SeedGenerator() { }

    public static int guardResetValue() {
        return 48;
    }

    // Lazily advances the generator ten times and caches the last value.
    public static int nextSeedInt() {
        // Checked both outside and inside the lock, so later calls skip locking and a thread that
        // waited on the lock does not advance the generator again.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    for (long i = 0L; i < 10L; i += 1L) {
                        seedValue = nextLong();
                    }
                    initialized = true;
                }
            }
        }
        // Keeps only the low 32 bits of the cached value.
        return (int) seedValue;
    }

    public static int guardModulusValue() {
        return 2;
    }

    public static int guardZero() {
        return 0;
    }

    public static long nextLong() {
        // Adding a constant with wraparound gives each call a new state, and the output depends
        // only on that state, so every process gets the same sequence.
        long state = lcgSeed + -7046029254386353131L;
        lcgSeed = state;
        long z = (state ^ state >> 30) * -4658895280553007687L;
        int value = guardValue;
        int check = value * (guardIncrement + value) % guardModulus;
        if (check != 0) {
            guardValue = guardResetValue();
            guardIncrement = guardResetValue();
        }
        long shifted = z >> 27;
        value = guardValue;
        if ((guardIncrement + value) * value % guardModulus != guardZero()) {
            guardValue = 47;
            guardIncrement = 98;
        }
        long mixed = (z ^ shifted) * -7723592293110705685L;
        return mixed ^ mixed >> 31;
    }
}
