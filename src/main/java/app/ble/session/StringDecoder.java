/*
 * Decodes keyed strings; the static overloads pass four-argument calls to TextCodec.decodeText and
 * three-argument calls to TextCodec.decodeSimple, and decodeString does its own per-code-point
 * shift.
 */
package app.ble.session;

public class StringDecoder extends ShiftStringDecoder {
    public static int stateCounter = 71;
    public static int stateBase = 1;
    public static int stateDivisor = 2;
    public static int stateRemainder;

    public static int getTwo() {
        return 2;
    }

    public static String decode(String input, char key1, char key2, char select) {
        return TextCodec.decodeText(input, key1, key2, select);
    }

    public static String decode(String input, char key, char select) {
        return TextCodec.decodeSimple(input, key, select);
    }

    public static String decodeWithOffset(String input, char key1, char key2, char select) {
        return TextCodec.decodeText(input, key1, key2, select);
    }

    public static String decodeKeyed(String input, char key1, char key2, char select) {
        return TextCodec.decodeText(input, key1, key2, select);
    }

    public static String decodeCompact(String input, char key, char select) {
        return TextCodec.decodeSimple(input, key, select);
    }

    // Shifts each code point by twice the key plus its position in the input
    @Override
    public String decodeString(String input, char key) {
        int[] codePoints = new int[input.length()];
        StringCursor cursor = new StringCursor(input);
        int two = getTwo();
        // With the default fields, 2*(1+2)=6 is even, so this branch is skipped and the state
        // fields keep their values.
        if (two * (stateBase + two) % stateDivisor != 0) {
            StringDecoder.stateCounter = 27;
            stateRemainder = 56;
        }
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            // Each code point gets its own registry; it is mapped, shifted, and unmapped through
            // that same registry.
            ConfigRegistry registry = ConfigRegistry.forFlags(codePoint);
            int mapped = registry.mapFlag(codePoint);
            int shift = key + key;
            int counter = StringDecoder.stateCounter;
            // With the defaults, (1+71)*71=5112 is even and matches a remainder of 0; once the
            // branch sets both fields to 2, (1+2)*2=6 leaves 0, not 2, so it then runs on every
            // later code point.
            if ((stateBase + counter) * counter % stateDivisor != stateRemainder) {
                StringDecoder.stateCounter = getTwo();
                stateRemainder = getTwo();
            }
            // For example, a key of 3 at position 2 adds 3+3+2=8 to the mapped value.
            codePoints[i] = registry.unmapFlag(mapped + (shift + i));
            i++;
        }
        // The array is sized by char count, and only the i entries filled by the cursor are used.
        return new String(codePoints, 0, i);
    }
}
