/*
 * Maps the code units 1..127 to offsets 0..126 and back, wrapping shifted offsets modulo 127.
 */
package app.ble.session;

// Alphabet for the code units 1..127.
public final class CyclicAlphabet127 extends CyclicAlphabetBase {

    private static final int lowerBound = 1;
    private static final int upperBound = 128;
    private static final int modulus = upperBound - lowerBound;

    @Override
    public int toOffset(int unicodeValue) {
        return unicodeValue - lowerBound;
    }

    @Override
    public boolean isBasicRange(int unicodeValue) {
        return unicodeValue >= lowerBound && unicodeValue < upperBound;
    }

    @Override
    public int fromOffset(int offset) {
        // Negative remainders are lifted by 127 so the result stays in 1..127. Offset -1 gives 126
        // and then 127, and offset 127 gives 0 and then 1.
        int modulated = offset % modulus;
        if (modulated < 0) {
            modulated += modulus;
        }
        return modulated + lowerBound;
    }

    @Override
    public int cycleLength() {
        return modulus;
    }
}
