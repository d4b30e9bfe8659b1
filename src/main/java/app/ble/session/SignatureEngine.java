/*
 * Abstract engine for signing and verifying byte ranges, with create choosing the concrete class
 * from an algorithm code.
 */
package app.ble.session;

public abstract class SignatureEngine {
    public static final byte ALG_2 = 2;
    public static final byte ALG_4 = 4;
    public static final byte ALG_19 = 19;
    public static final byte ALG_11 = 11;
    public static final byte ALG_15 = 15;
    public static final byte ALG_23 = 23;
    public static final byte ALG_8 = 8;
    public static final byte ALG_17 = 17;
    public static final byte ALG_1 = 1;
    public static final byte ALG_NEG_47 = -47;
    public static final byte ALG_13 = 13;
    public static final byte ALG_21 = 21;
    public static final byte ALG_6 = 6;
    public static final byte ALG_5 = 5;
    /**
     * Shares value 1 with ALG_1, just as ALG_2_B shares 2 with ALG_2, so either name selects the
     * same case.
     */
    public static final byte ALG_1_B = 1;
    public static final byte ALG_3 = 3;
    public static final byte ALG_18 = 18;
    public static final byte ALG_2_B = 2;
    public static final byte ALG_10 = 10;
    public static final byte ALG_14 = 14;
    public static final byte ALG_22 = 22;
    public static final byte ALG_7 = 7;
    public static final byte ALG_16 = 16;
    public static final byte ALG_24 = 24;
    public static final byte ALG_9 = 9;
    public static final byte ALG_12 = 12;
    public static final byte ALG_20 = 20;

    /**
     * A true flag is reported through CipherError code 3 before the algorithm is checked. Codes 9
     * to 13, 17 and 24 yield a SignerEngine, while 1 to 8 and 18 break out to a MacCipher, so 5
     * gives MacCipher(5). Every other code, including 14 to 16, 19 to 23 and -47, reaches the
     * default branch, and null is returned only if CipherError.fail returns.
     */
    public static final SignatureEngine create(byte algorithm, boolean flag) {
        if (flag) {
            CipherError.fail((short) 3);
        }
        switch (algorithm) {
            case ALG_17:
            case ALG_24:
                return new SignerEngine(algorithm);
            case ALG_18:
                break;
            case ALG_1:
            case ALG_2:
            case ALG_3:
            case ALG_4:
            case ALG_5:
            case ALG_6:
            case ALG_7:
            case ALG_8:
                break;
            case ALG_9:
            case ALG_10:
            case ALG_11:
            case ALG_12:
            case ALG_13:
                return new SignerEngine(algorithm);
            default:
                CipherError.fail((short) 3);
                return null;
        }
        return new MacCipher(algorithm);
    }

    public abstract boolean verify(byte[] data, short offset, short length, byte[] signature, short sigOffset, short sigLength);

    public abstract void setKey(Key key, byte mode);

    public abstract void update(byte[] data, short offset, short length);

    public abstract byte getAlgorithm();

    public abstract short sign(byte[] data, short offset, short length, byte[] output, short outputOffset);

    public abstract short getSignatureLength();

    /**
     * Takes an initial-value range besides the key and mode that setKey receives.
     */
    public abstract void init(Key key, byte mode, byte[] iv, short ivOffset, short ivLength);
}
