/*
 * Reverses a two-key shift through the ConfigRegistry for each code unit. The offset loses delta
 * plus the index and gains delta2 before unmapFlag wraps it, which matches PairSumDecoder's
 * arithmetic, while this class also updates its own static guard fields.
 */
package app.ble.session;

public class PairShiftDecoder extends PairStringDecoderBase {
    public static int guardValueD = 0;
    public static int guardAddendD = 1;
    public static int guardDivisorD = 2;
    public static int stateD = 15;

    public static int fixedStateD() {
        return 72 + 1;
    }

    public static int unitValueD() {
        return 1;
    }

    @Override
    public String decodePair(String value, char delta, char delta2) {
        // One slot per input char is enough because the loop writes one value per read.
        int[] buffer = new int[value.length()];
        if (((fixedStateD() + guardAddendD) * fixedStateD() % guardDivisorD) != guardValueD) {
            stateD = 80 + 4;
            guardValueD = fixedStateD();
        }

        StringCursor cursor = new StringCursor(value);
        int index = 0;
        while (cursor.hasNext()) {
            int code = cursor.next();
            ConfigRegistry registry = ConfigRegistry.forFlags(code);
            int mapped = registry.mapFlag(code);
            // With delta 7 and delta2 3 at index 1, the net shift is -5.
            int adjusted = (mapped - (delta + index)) + delta2;
            int restored = registry.unmapFlag(adjusted);
            if ((stateD + unitValueD()) * stateD % guardDivisorD != guardValueD) {
                stateD = 26 + 4;
                guardValueD = 25;
            }
            buffer[index++] = restored;
        }
        return new String(buffer, 0, index);
    }
}
