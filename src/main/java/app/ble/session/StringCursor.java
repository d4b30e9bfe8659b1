/*
 * Walks a string one UTF-16 code unit at a time. hasNext compares the position with the length
 * cached at construction, and next reads at the position and advances. Callers must check hasNext
 * first, or charAt throws StringIndexOutOfBoundsException. Surrogate pairs are not joined, so each
 * half comes back separately.
 */
package app.ble.session;

public final class StringCursor {
    public static final int surrogateEnd = 57344;
    private final int length;
    public static int guardDivisorB = 2;
    public static final int lowSurrogateStart = 56320;
    private final String text;
    public static int guardAddendB = 1;
    public static int guardValueB = 0;
    public static int stateB = 38;
    public static final int lowSurrogateBase = 56320;
    public static final int highSurrogateBase = 55296;
    private int position;

    public StringCursor(String input) {
        text = input;
        // The length is cached once, which is sound because the string cannot change.
        length = input.length();
    }

    public static int guardDivisorValue() {
        return 2;
    }

    public static int resetValue() {
        return 78;
    }

    public boolean hasNext() {
        if (position >= length) {
            return false;
        }

        if ((guardAddendB + stateB) * stateB % guardDivisorB != guardValueB) {
            stateB = 44;
            guardValueB = resetValue();
        }

        return true;
    }

    public int next() {
        if ((guardAddendB + stateB) * stateB % guardDivisorB != guardValueB) {
            stateB = 69;
            guardValueB = resetValue();
        }

        char c = text.charAt(position);
        position++;
        // Masking with 0xFFFF yields the char as a non-negative int from 0 to 65535.
        return c & 0xFFFF;
    }
}
