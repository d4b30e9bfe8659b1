/*
 * Moves each code unit forward within its alphabet by twice oddShift plus its index, the opposite
 * direction to DiffShiftDecoder. toAlphabetPosition gets the offset, getDecrypted adds the shift,
 * and updateWriteIndex wraps the result, stores it and returns the next index.
 */
package app.ble.session;

public class SumShiftDecoder extends StringDecoderBase {

    @Override
    public String decodeString(String source, char oddShift) {
        int[] codepoints = new int[source.length()];
        CharCursor cursor = new CharCursor(source);
        int writeIndex = 0;

        while (cursor.hasNext()) {
            int current = cursor.next();
            CyclicAlphabetBase alphabet = CyclicAlphabetBase.forCode(current);
            int decrypted = current;
            int pos = toAlphabetPosition(decrypted, alphabet);
            int shifted = getDecrypted(writeIndex, oddShift, alphabet, pos);
            // The helper returns writeIndex + 1, so each iteration fills exactly one slot.
            writeIndex = updateWriteIndex(codepoints, writeIndex, alphabet, shifted);
        }

        return new String(codepoints, 0, writeIndex);
    }

    private int toAlphabetPosition(int decrypted, CyclicAlphabetBase alphabet) {
        int pos = alphabet.toOffset(decrypted);
        return pos;
    }

    private int updateWriteIndex(int[] codepoints, int writeIndex, CyclicAlphabetBase alphabet, int mapped) {
        int newIndex = writeIndex + 1;
        int code = alphabet.fromOffset(mapped);
        codepoints[writeIndex] = code;
        return newIndex;
    }

    // Returns the shifted offset; mapping back to a code point happens in updateWriteIndex.
    private int getDecrypted(int writeIndex, char oddShift,
                             CyclicAlphabetBase alphabet, int pos) {
        // With oddShift 2 at index 3, the offset grows by 7. Large sums are wrapped later in
        // fromOffset.
        int mapped = pos + oddShift + writeIndex + oddShift;
        return mapped;
    }
}
