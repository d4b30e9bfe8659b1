/*
 * Base type for cipher objects. create maps a one-byte algorithm code to a concrete session, which
 * callers start with a key and mode. Data then passes through processPacket and processFinal, each
 * of which returns a short and writes into the output buffer.
 */
package app.ble.session;

/**
 * Base class for cipher algorithms, created from an algorithm code.
 *
 */

public abstract class CryptoAlgorithm {
	/* Cryptography related codes. */
	public static final byte ALGORITHM_1 = 1;
	public static final byte ALGORITHM_2 = 2;
	public static final byte ALGORITHM_3 = 3;
	public static final byte ALGORITHM_4 = 4;
	public static final byte ALGORITHM_5 = 5;
	public static final byte ALGORITHM_6 = 6;
	public static final byte ALGORITHM_7 = 7;
	public static final byte ALGORITHM_8 = 8;
	public static final byte ALGORITHM_9 = 9;
	public static final byte ALGORITHM_10 = 10;
	public static final byte ALGORITHM_11 = 11;
	public static final byte ALGORITHM_12 = 12;
	public static final byte ALGORITHM_13 = 13;
	public static final byte ALGORITHM_14 = 14;
	public static final byte ALGORITHM_15 = 15;

	/**
	 * These two share the values 1 and 2 with ALGORITHM_1 and ALGORITHM_2, so one switch cannot
	 * list both names as cases.
	 */
	public static final byte ALGORITHM_1_ALT = 1;
	public static final byte ALGORITHM_2_ALT = 2;

	/**
	 * Codes 1 to 8, 13 and 14 build a CipherSession, and codes 9 to 12 and 15 build an
	 * AsymmetricCipherSession; the encrypt flag is not read here.
	 */
	public static final CryptoAlgorithm create(final byte algorithmType, final boolean encrypt) {
		CryptoAlgorithm algorithm;
		switch (algorithmType) {
		case ALGORITHM_1: // fall through
		case ALGORITHM_2: // fall through
		case ALGORITHM_3: // fall through
		case ALGORITHM_4: // fall through
		case ALGORITHM_5: // fall through
		case ALGORITHM_6: // fall through
		case ALGORITHM_7: // fall through
		case ALGORITHM_8: // fall through
		case ALGORITHM_13: // fall through
		case ALGORITHM_14:
			algorithm = new CipherSession(algorithmType);
			break;
		case ALGORITHM_9: // fall through
		case ALGORITHM_10: // fall through
		case ALGORITHM_11: // fall through
		case ALGORITHM_12: // fall through
		case ALGORITHM_15:
			algorithm = new AsymmetricCipherSession(algorithmType);
			break;
		// Any other code, including 0, fails with status 3; the null assignment only keeps
		// algorithm definitely assigned in case fail returns.
		default:
			CipherError.fail((short) 3);
			algorithm = null;
			break;
		}
		return algorithm;
	}

	public abstract short processPacket(byte[] input, short inputOffset, short inputLength, byte[] output,
			short outputOffset);

	public abstract short processFinal(byte[] input, short inputOffset, short inputLength, byte[] output,
			short outputOffset);

	public abstract void start(Key key, byte mode);

	public abstract void startDecrypt(Key key, byte mode, byte[] buffer, short offset, short length);

	public abstract byte getMode();
}
