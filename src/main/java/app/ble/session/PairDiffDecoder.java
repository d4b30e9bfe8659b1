/*
 * Decodes with two keys. Each unit's offset in its alphabet drops by the key, its index and the
 * flip value, and is then wrapped back into the same alphabet.
 */
package app.ble.session;

public class PairDiffDecoder extends PairStringDecoderBase {

    @Override
    public String decodePair(String source, char key, char flip) {
        int[] writeBuffer = new int[source.length()];
        CharCursor reader = new CharCursor(source);
        int writeIndex = 0;

        while (reader.hasNext()) {
            int current = reader.next();
            CyclicAlphabetBase alphabet = CyclicAlphabetBase.forCode(current);
            int decrypted = current;
            decrypted = alphabet.toOffset(decrypted);
            // With key 5 and flip 2 at index 3, the offset falls by 10 in total.
            decrypted = decrypted - (writeIndex + key);
            decrypted = decrypted - flip;
            writeBuffer[writeIndex++] = alphabet.fromOffset(decrypted);
        }

        return new String(writeBuffer, 0, writeIndex);
    }
}
