/*
 * Decodes a string by moving each code unit back within its own alphabet by the selector plus its
 * index. The alphabet is chosen per unit through CyclicAlphabetBase.forCode. mapToOffset computes
 * the shifted offset, and appendResult wraps it back, stores it and returns the next write index.
 */
package app.ble.session;

public class DiffShiftDecoder extends StringDecoderBase {

    @Override
    public String decodeString(String source, char shiftSelector) {
        int[] codepoints = new int[source.length()];
        CharCursor cursor = new CharCursor(source);
        int writeIndex = 0;

        while (cursor.hasNext()) {
            int current = cursor.next();
            CyclicAlphabetBase alphabet = CyclicAlphabetBase.forCode(current);
            int mappedOffset = mapToOffset(current, alphabet, writeIndex, shiftSelector);
            int nextIndex = appendResult(codepoints, writeIndex, alphabet, mappedOffset);
            writeIndex = nextIndex;
        }

        return new String(codepoints, 0, writeIndex);
    }

    private int mapToOffset(int current, CyclicAlphabetBase alphabet,
                            int counter, char selector) {
        int pos = alphabet.toOffset(current);
        // Selector 'A' (65) at index 2 subtracts 67, and the alphabet's fromOffset later wraps any
        // negative result.
        int mapped = pos - (selector + counter);
        return mapped;
    }

    private int appendResult(int[] codepoints, int writeIndex,
                             CyclicAlphabetBase alphabet, int mapped) {
        // Each read writes exactly one value, so the buffer sized to the input length is never
        // exceeded.
        int nextIndex = writeIndex + 1;
        int result = alphabet.fromOffset(mapped);
        codepoints[writeIndex] = result;
        return nextIndex;
    }
}
