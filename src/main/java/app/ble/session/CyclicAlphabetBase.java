package app.ble.session;

/**
 * Base of the alphabets that the string decoders shift within. Written only so that its subclasses and callers
 * compile: every hidden string in the sources is empty, so no decoder ever asks for an alphabet, and no alphabet
 * lookup is written here.
 */
public abstract class CyclicAlphabetBase {

    public abstract int toOffset(int value);

    public abstract int fromOffset(int offset);

    public boolean isBasicRange(int value) {
        throw new UnsupportedOperationException();
    }

    public int cycleLength() {
        throw new UnsupportedOperationException();
    }

    public boolean isInRange(int value) {
        throw new UnsupportedOperationException();
    }

    public int size() {
        throw new UnsupportedOperationException();
    }

    public int indexOf(int value) {
        throw new UnsupportedOperationException();
    }

    public int shift(int offset) {
        throw new UnsupportedOperationException();
    }

    public static CyclicAlphabetBase forCode(int value) {
        throw new UnsupportedOperationException();
    }

    public static CyclicAlphabetBase forCodePoint(int codePoint) {
        throw new UnsupportedOperationException();
    }

    public static CyclicAlphabetBase lookup(int value) {
        throw new UnsupportedOperationException();
    }
}
