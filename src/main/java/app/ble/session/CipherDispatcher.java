/*
 * Decodes strings by picking a decoder object by index from one of two lists and interning the
 * result, while the remaining methods forward straight to TextCodec. The lists are built once, on
 * first use, and shuffled with a Random seeded from seed, so the decoder an index selects is fixed
 * by the seed in force at that moment. Any exception during decoding, including an index past the
 * end of a list, yields an empty string.
 */
package app.ble.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class CipherDispatcher {
    // true until the decoder lists have been built
    public static boolean ENABLED = true;
    // decoders taking one key character, selected by index
    private static ArrayList<StringDecoderBase> shiftCiphers;
    // decoders taking two key characters, selected by index
    private static ArrayList<PairStringDecoderBase> substitutionCiphers;
    /**
     * Read only by initCiphers, so setSeed has an effect only before the first shift or
     * substitution decode.
     */
    private static int seed = 26;

    public static String decodeSubstitution(String sIn, char d0, char d1, char codecId) {
        return substitutionDecode(sIn, d0, d1, codecId).intern();
    }

    public static String decodeShift(String sIn, char d0, char dId) {
        return shiftDecode(sIn, d0, dId).intern();
    }

    public static String decodeName(String sIn, char d0, char dId) {
        return TextCodec.decodeSimple(sIn, d0, dId);
    }

    public static String decodeName(String sIn, char d0, char d1, char dId) {
        return TextCodec.decodeText(sIn, d0, d1, dId);
    }

    public static String decodeAlt(String sIn, char d0, char dId) {
        return TextCodec.decodeSimple(sIn, d0, dId);
    }

    public static String decodeShortName(String sIn, char d0, char dId) {
        return TextCodec.decodeSimple(sIn, d0, dId);
    }

    public static String decodeSimple(String sIn, char d0, char dId) {
        return TextCodec.decodeSimple(sIn, d0, dId);
    }

    public static String decodeText(String sIn, char d0, char d1, char dId) {
        return TextCodec.decodeText(sIn, d0, d1, dId);
    }

    /**
     * Synchronized and guarded by ENABLED, so concurrent first calls build the lists only once.
     */
    private static synchronized void initCiphers() {
        if (ENABLED) {
            ENABLED = false;
            shiftCiphers = new ArrayList<>(7);
            substitutionCiphers = new ArrayList<>(4);
            shiftCiphers.add(new DiffShiftDecoder());
            shiftCiphers.add(new OffsetCipher());
            shiftCiphers.add(new Utf16Decoder());
            shiftCiphers.add(new CyclicShiftDecoder());
            shiftCiphers.add(new SumShiftDecoder());
            shiftCiphers.add(new OffsetCipherPlus());
            substitutionCiphers.add(new PairSumDecoder());
            substitutionCiphers.add(new PairShiftDecoder());
            substitutionCiphers.add(new PairDiffDecoder());
            substitutionCiphers.add(new OffsetCipherWithRange());
            // A given seed always produces the same order, since java.util.Random is deterministic
            // for a fixed seed; each list gets its own Random instance.
            Collections.shuffle(shiftCiphers, new Random(seed));
            Collections.shuffle(substitutionCiphers, new Random(seed));
        }
    }

    private static String shiftDecode(String s, char cipherKey, char codecId) {
        initCiphers();
        try {
            return shiftCiphers.get(codecId).decodeString(s, cipherKey);
        } catch (Exception ex) {
            return "";
        }
    }

    public static void setSeed(int seedIn) {
        // Clamps the seed: 200 becomes 0, -5 becomes 0, and 64 stays 64.
        seed = (seedIn > 128) ? 0 : seedIn;
        if (seed < 0) {
            seed = 0;
        }
    }

    private static String substitutionDecode(String sIn, char s1, char s2, char cipherId) {
        initCiphers();
        try {
            return substitutionCiphers.get(cipherId).decodePair(sIn, s1, s2);
        } catch (Exception e) {

            return "";
        }
    }
}
