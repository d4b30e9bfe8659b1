/*
 * Decodes each code unit within its alphabet by subtracting primary plus the index, adding
 * secondary, and wrapping the result back.
 */
package app.ble.session;

public class PairSumDecoder extends PairStringDecoderBase {

    @Override
    public String decodePair(String source, char primary, char secondary) {
        int[] output = new int[source.length()];
        int index = 0;
        CharCursor cursor = new CharCursor(source);
        while (cursor.hasNext()) {
            int current = cursor.next();
            CyclicAlphabetBase alphabet = CyclicAlphabetBase.forCode(current);
            int working = current;
            working = alphabet.toOffset(working);
            working = working - (index + primary);
            // Primary 4 and secondary 9 at index 0 give a net shift of +5.
            working = working + secondary;
            output[index++] = alphabet.fromOffset(working);
        }

        return new String(output, 0, index);
    }
}
