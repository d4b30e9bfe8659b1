/*
 * Reverses a per-character shift. Each code unit becomes an offset in the ConfigRegistry that
 * forFlags returns for it, drops by twice the shift plus its position, and is wrapped back by the
 * same registry. The output length equals the input length because each read writes one value. The
 * guard fields are static and shared across calls.
 */
package app.ble.session;

public class CharShiftDecoder extends ShiftStringDecoder {
    public static int shiftA = 1;
    public static int stateC = 79;
    public static int guardValueC = 0;
    public static int guardDivisorC = 2;

    public static int unitValue() {
        return 1;
    }

    public static int fixedState() {
        return 21 * 2 + 1;
    }

    @Override
    public String decodeString(String value, char shift) {
        if (fixedState() * (shiftA + fixedState()) % guardDivisorC != 0) {
            shiftA = fixedState() - 7;
        }

        int[] buffer = new int[value.length()];
        StringCursor cursor = new StringCursor(value);
        int index = 0;
        while (true) {
            if (!cursor.hasNext()) {
                break;
            }
            int code = cursor.next();
            ConfigRegistry registry = ConfigRegistry.forFlags(code);
            int mapped = registry.mapFlag(code);
            // The offset grows by one per position. With shift 3, the unit at index 2 moves back 3
            // + 3 + 2 = 8 steps.
            int offset = shift + shift + index;
            int adjusted = mapped - offset;
            int restored = registry.unmapFlag(adjusted);
            if (((stateC + unitValue()) * stateC % guardDivisorC) != guardValueC) {
                stateC = 56 - 8;
                guardValueC = fixedState() + 1 - 1;
            }
            buffer[index++] = restored;
        }
        return new String(buffer, 0, index);
    }
}
