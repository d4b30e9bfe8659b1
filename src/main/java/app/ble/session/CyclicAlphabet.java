/*
 * Maps 0 and the code units 128..2047 to offsets 0..1920 and back, and wraps any shifted offset
 * into that cycle. The arithmetic matches BasicAlphabet but holds no static state.
 */
package app.ble.session;

// Alphabet for the code units 128..2047, with 0 kept as its own value.
public final class CyclicAlphabet extends CyclicAlphabetBase {

    private static final int asciiBase = 127;
    private static final int cycleModulus = 1921;
    private static final int rangeLimit = asciiBase + cycleModulus;

    @Override
    public int toOffset(int unicodeValue) {
        return unicodeValue == 0 ? 0 : unicodeValue - asciiBase;
    }

    @Override
    public boolean isBasicRange(int unicodeValue) {
        // Zero counts as in range, 1..127 are excluded, and rangeLimit works out to 2048.
        return (unicodeValue >= 0) && (unicodeValue == 0 || unicodeValue >= 128) && (unicodeValue < rangeLimit);
    }

    @Override
    public int fromOffset(int offset) {
        int modulated = offset % cycleModulus;

        if (modulated < 0) {
            modulated += cycleModulus;
        }

        // Offset 0 stays 0 instead of becoming 127. For example, -1921 wraps to 0, while -1 wraps
        // to 1920 and then 2047.
        if (modulated != 0) {
            modulated += asciiBase;
        }
        return modulated;
    }

    @Override
    public int cycleLength() {
        return cycleModulus;
    }
}
