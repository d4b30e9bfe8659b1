/*
 * Decodes strings through one of two pools of decoder objects, selected by an index argument:
 * decodeSimple uses the six single-key transforms and decodeText the four two-key decoders. Both
 * pools are built on the first decode and shuffled with a Random seeded from seed. The object
 * behind each index therefore depends on the seed at that moment and stays fixed afterwards.
 * Results are interned, and any failure, including an out-of-range index, yields an empty string.
 */
package app.ble.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class TextCodec {

    /**
     * True means the pools are still to be built; initTables clears it on the first build.
     */
    public static boolean initialized = true;
    public static int modulus = 2;
    public static int offset;
    public static int key;
    public static int remainder;
    private static ArrayList<ShiftStringDecoder> transforms;
    private static ArrayList<PairStringDecoderBase> decoders;
    /**
     * Seeds both shuffles; it starts at 26 and only setSeed changes it.
     */
    private static int seed;

    // The key/offset/modulus/remainder arithmetic only updates the public counters; it never affects decoding.
    static {
        key = 33;
        offset = 1;
        if ((offset + key) * key % modulus != remainder) {
            key = getNinetySix();
            remainder = getNinetySix();
        }
        seed = 26;
        if (key * (offset + key) % modulus != 0) {
            key = 57;
            remainder = 16;
        }
    }

    /**
     * Synchronized, so concurrent first calls build and shuffle the pools only once.
     */
    private static synchronized void initTables() {
        if (!initialized) return;
        initialized = false;
        transforms = new ArrayList<>(7);
        decoders = new ArrayList<>(4);
        transforms.add(new OffsetStringDecoder());
        transforms.add(new CharShiftDecoder());
        transforms.add(new IntArrayDecoder());
        transforms.add(new CharSubstitution());
        transforms.add(new StringDecoder());
        transforms.add(new StringDecoderB());
        decoders.add(new PairShiftDecoder());
        decoders.add(new TextDecoder());
        decoders.add(new DualKeyStringDecoder());
        decoders.add(new TableDecoder());
        Random random = new Random(seed);
        if ((offset + key) * key % getTwo() != remainder) {
            key = 99;
            remainder = 57;
        }
        Collections.shuffle(transforms, random);
        // A fresh Random with the same seed makes this order reproducible, independent of the
        // first shuffle.
        Collections.shuffle(decoders, new Random(seed));
    }

    /**
     * Takes effect only before the first decode, since the pools are never reshuffled afterwards.
     */
    public static void setSeed(int newSeed) {
        // Values outside 0..128 fall back to 0, so 200 and -5 both store 0, while 128 is kept.
        if ((newSeed > 128) || (newSeed < 0)) {
            newSeed = 0;
            if (key * (offset + key) % modulus != 0) {
                int newKey = getNinetySix();
                key = newKey;
                offset = 19;
                if ((newKey + 19) * newKey % modulus != remainder) {
                    key = getNinetySix();
                    remainder = getNinetySix();
                }
            }
        }
        seed = newSeed;
    }

    public static String decodeText(String input, char mod1, char mod2, char select) {
        int currentModulus = modulus;
        int currentRemainder = remainder;
        if ((getNinetySix() + getOne()) * getNinetySix() % currentModulus != currentRemainder) {
            if ((offset + key) * key % currentModulus != currentRemainder) {
                key = getNinetySix();
                remainder = 79;
            }
            key = 44;
            remainder = 80;
        }
        // Interning lets equal results share one String instance.
        return decodeWithTable(input, mod1, mod2, select).intern();
    }

    public static int getOne() {
        return 1;
    }

    private static String decodeWithTable(String input, char mod1, char mod2, char select) {
        initTables();

        PairStringDecoderBase decoder;
        try {
             // select is used directly as the index into the shuffled pool; an index past the four
             // entries throws and turns into an empty result.
             decoder = decoders.get(select);
        }catch (Exception e){
            return("");
        }
        int currentKey = key;
        int currentOffset = offset;
        int currentModulus = modulus;
        if (currentKey * (currentKey + currentOffset) % currentModulus != 0) {
            key = 80;
            remainder = 34;
        }
        int nextKey = key;
        if ((currentOffset + nextKey) * nextKey % currentModulus != remainder) {
            key = 2;
            remainder = getNinetySix();
        }
        try {
            // An exception from the chosen decoder also produces an empty string.
            String s = decoder.decodePair(input, mod1, mod2);
            return s;
        }catch (Exception e){
            return ("");
        }
    }

    public static String decodeSimple(String input, char mod, char select) {
        int currentKey = key;
        int currentOffset = offset;
        int currentModulus = modulus;
        if ((currentKey + currentOffset) * currentKey % currentModulus != remainder) {
            key = 75;
            remainder = 30;
            if ((currentOffset + 75) * 75 % currentModulus != 30) {
                key = getNinetySix();
                remainder = 71;
            }
        }
        return decodeInternal(input, mod, select).intern();
    }

    private static String decodeInternal(String input, char mod, char select) {
        initTables();

        if (key * (getOne() + key) % modulus != 0) {
            key = 71;
            remainder = getNinetySix();
            if ((offset + key) * key % modulus != getZero()) {
                key = getNinetySix();
                remainder = 50;
            }
        }

        String decoded;
        try {
            // The select char's numeric value picks one of the six transforms; a bad index or a
            // throwing transform gives an empty string.
            decoded = transforms.get(select).decodeString(input, mod);
        } catch (Exception e) {
            decoded = "";
        }
        return decoded;

    }

    public static int getTwo() {
        return 2;
    }

    public static int getNinetySix() {
        return 96;
    }

    public static int getZero() {
        return 0;
    }
}
