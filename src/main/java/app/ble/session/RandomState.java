/*
 * Keeps a sixteen-word generator state in static fields and steps it xorshift-style, shared across
 * the whole process. nextLong reads the word at index, advances index around the ring of sixteen
 * slots, mixes the two adjacent words, stores the result at the new index and returns it times a
 * fixed odd multiplier. nextInt runs ten such steps on its first call under a lock and then
 * returns the low 32 bits of the last one. All reads and writes of the state words go through
 * getState and setState, which map a slot number to its field.
 */
package app.ble.session;

public class RandomState {
    /**
     * state0 to state15 form a ring addressed by slot number; their starting values fix the whole
     * sequence, so changing any one changes every number nextLong and nextInt produce.
     */
    public static long state0 = -1667118783651787115L;
    public static long state1 = 147020298725619446L;
    public static long state2 = 6170769914086599921L;
    public static long state3 = -2816265645642772445L;
    public static long state4 = 3444029907053024444L;
    public static long state5 = -7471834913378618497L;
    public static long state6 = 72282955334093684L;
    public static long state7 = 372099456117542701L;
    public static long state8 = 1635029134410771925L;
    public static long state9 = 8558472754991761499L;
    public static long state10 = 2435836968104361342L;
    public static long state11 = -8779940048716383358L;
    public static long state12 = -4646677821906541357L;
    public static long state13 = -6545884703518638869L;
    public static long state14 = -9124511425646521051L;
    public static long state15 = -6497859553508762252L;
    /**
     * Current slot, kept in 0..15 by the mask in nextLong.
     */
    public static int index = 0;
    /*
     * Fields for memoizinq nextInt() call.
     */
    public static long cached = 16;
    /**
     * Turned true only after the ten warm-up steps, and only inside the lock.
     */
    public static boolean initialized = false;
    public static int divisor = 2;
    public static int phase = 8;
    public static int offset = 1;
    public static int expected;

    // Lock used for synchronization of setting initialized only.
    public static Object lock = new Object();

    static {
        if ((((offset + phase) * (phase) % divisor) != expected)) {
            phase = getSalt();
            expected = 79;
        }

        if ((((phase) * (offset + phase) % divisor) != 0)) {
            phase = 22;
            expected = getSalt();
        }
    }

    public static int getModulus() {
        return 2;

    }

    public static int getSalt() {
        return 17;
    }

    public static long nextLong() {
        if (((phase) * (offset + phase) % divisor) != 0) {
            phase = getSalt();
            offset = 85;
        }


        try {
            // s0 is read before index moves so that s0 and s1 come from adjacent slots, e.g. index
            // 15 reads state15, then wraps to 0 and reads state0.
            long s0 = getState(index);
            index = ((index + 1) & 15);
            long s1 = getState(index);
            // The shifts in the next line are signed (>>), so a negative word shifts in ones at
            // the top.
            s1 ^= s1 << 31;
            // The mixed word overwrites the slot just read as s1, so the next call starts from it
            // as s0.
            setState(index, (s0 >> 30) ^ ((s1 >> 11) ^ (s1 ^ s0)));
            // The product wraps modulo 2^64, so the returned value can be negative.
            return (getState(index) * 1181783497276652981L);
        } catch (Exception e) {
            throw e;
        }
    }


    public static int nextInt() {
        // The unlocked test skips the lock once warm-up is done; the second test inside the lock
        // stops a thread that also saw false from running the warm-up again.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    // From a fresh state the ten steps move index from 0 to 10 and keep only the
                    // tenth result in cached.
                    for (int i = 0; i < 10; i++) {
                        cached = nextLong();
                    }
                    initialized = true;
                }
            }
        }
        // Keeps the low 32 bits; cached is written only during warm-up, so every later call
        // returns the same value even if nextLong is called in between.
        return (int) cached;

    }


    /**
     * Slots outside 0..15 match no case and yield 0.
     */
    public static long getState(int n) {
        try {
            switch (n) {
                case 0:
                    return state0;
                case 1:
                    return state1;
                case 2:
                    return state2;
                case 3:
                    return state3;
                case 4:
                    return state4;
                case 5:
                    return state5;
                case 6:
                    return state6;
                case 7:
                    return state7;
                case 8:
                    return state8;
                case 9:
                    return state9;
                case 10:
                    return state10;
                case 11: {
                    // Every path through this case returns the state11 value read here.
                    long value = state11;
                    if (((phase) * (offset + phase) % divisor) == 0) {
                        return value;
                    }
                    phase = 94;
                    int salt = getSalt();
                    if (((phase) * (offset + phase) % divisor) != 0) {
                        phase = getSalt();
                        offset = getSalt();
                    }
                    offset = salt;
                    return value;
                }
                case 12:
                    return state12;
                case 13:
                    return state13;
                case 14:
                    return state14;
                case 15:
                    return state15;
            }
        } catch (Exception e) {
            throw e;
        }
        return 0;
    }

    /**
     * Slots outside 0..15 match no case, and the value is dropped without an error.
     */
    public static void setState(int n, long x) {

        try {
            switch (n) {
                case 0:
                    state0 = x;
                    if (((getSalt()) * (offset + getSalt()) % getModulus()) != 0) {
                        phase = 24;
                        offset = getSalt();
                    }
                    break;
                case 1:
                    state1 = x;
                    break;
                case 2:
                    state2 = x;
                    break;
                case 3:
                    state3 = x;
                    break;
                case 4:
                    state4 = x;
                    break;
                case 5:
                    state5 = x;
                    break;
                case 6:
                    state6 = x;
                    if ((getSalt()) * (offset + getSalt()) % divisor != 0) {
                        phase = 30;
                        offset = getSalt();
                    }
                    break;
                case 7:
                    state7 = x;
                    break;
                case 8:
                    state8 = x;
                    break;
                case 9:
                    state9 = x;
                    break;
                case 10:
                    state10 = x;
                    break;
                case 11:
                    state11 = x;
                    break;
                case 12:
                    state12 = x;
                    break;
                case 13:
                    state13 = x;
                    break;
                case 14:
                    state14 = x;
                    break;
                case 15:
                    state15 = x;
                    break;
            }
        } catch (Exception e) {
            throw e;
        }
    }
}
