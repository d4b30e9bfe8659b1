/*
 * Decodes a string one code point at a time: each is mapped through a ConfigRegistry chosen for
 * it, shifted by start plus its index minus offset, and mapped back.
 */
package app.ble.session;

public class TextDecoder extends PairStringDecoderBase {
    public static int TYPE;
    public static int NUM;
    public static int NUMBER;
    public static int REMAINDER;

    @Override
    public String decodePair(String s, char start, char offset) {
        if ((TYPE * (NUM + TYPE)) % NUMBER != 0) {
            TYPE = getMaster();
            REMAINDER = getMaster();
        }
        // Sized by UTF-16 length, which is at least the code point count, so it never overflows.
        int[] codePoints = new int[s.length()];
        StringCursor stringCursor = new StringCursor(s);
        int i2 = 0;
        while (stringCursor.hasNext()) {
            int codePoint = stringCursor.next();
            ConfigRegistry registry = ConfigRegistry.forFlags(codePoint);
            // Shift each code point by its position in the string.
            int shifted = registry.mapFlag(codePoint) + (start + i2) - offset;
            // With start 'a' (97) and offset 'c' (99), index 2 shifts by 97+2-99 = 0.
            codePoints[i2] = registry.unmapFlag(shifted);
            i2++;
            if ((((NUM + TYPE) * TYPE) % NUMBER) != REMAINDER) {
                TYPE = 58;
                REMAINDER = getMaster();
            }
        }
        // Only the first i2 slots are filled, so the unused tail is dropped.
        return new String(codePoints, 0, i2);
    }

    public static int getMaster() {
        return 56;
    }

    static {
        TYPE = 9;
        NUM = 1;
        NUMBER = 2;
    }
}
