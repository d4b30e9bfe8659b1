package app.ble.session;

import java.security.SecureRandom;

import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;
import org.bouncycastle.crypto.generators.DSAKeyPairGenerator;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.KeyGenerationParameters;

/**
 * Generates a key pair and loads its two halves into a pair of key objects.
 *
 */
public final class HandshakeContext {
	public byte algorithm;
	public short keySize;
	public SecureRandom random;
	public ReadableContext readableContext;
	public KeyAgreementSpec keyAgreementSpec;
	public AsymmetricCipherKeyPairGenerator navigator;
	public KeyGenerationParameters keyParams;

	/**
	 * Constructor initiates the HandshakeContext with the given algorithm and key
	 * size and creates the key objects for it.
	 *
	 * @param algorithmType algorithm code (1 to 5)
	 * @param keySize       key size
	 */
	public HandshakeContext(byte algorithmType, short keySize) {
		this.random = new SecureRandom();
		this.algorithm = algorithmType;
		this.keySize = keySize;
		initParameters();
	}

	/**
	 * Constructor gets existing readableContext and keyAgreementSpec to be used and
	 * takes the algorithm from them. If both are null, or either is not a
	 * KeyPairSource, terminates the operation with error 1.
	 *
	 * @param readableCipher         readable to be used
	 * @param keyAgreementSpecCipher keyAgreementSpec to be used
	 */
	public HandshakeContext(ReadableContext readableCipher, KeyAgreementSpec keyAgreementSpecCipher) {
		random = new SecureRandom();
		if (readableCipher == null && keyAgreementSpecCipher == null) {
			CipherError.fail((short) 1);
		}

		if (readableCipher != null && !(readableCipher instanceof KeyPairSource)) {
			CipherError.fail((short) 1);
		}
		readableContext = readableCipher;
		if (readableCipher != null) {
			setAlgorithm(readableCipher.getState());
		}
		if (keyAgreementSpecCipher != null && !(keyAgreementSpecCipher instanceof KeyPairSource)) {
			CipherError.fail((short) 1);
		}
		keyAgreementSpec = keyAgreementSpecCipher;
		if (keyAgreementSpecCipher != null) {
			setAlgorithm(keyAgreementSpecCipher.getState());
		}

	}

	/**
	 * This method picks the key types for the algorithm value, takes the key size
	 * from the readable context when none is set and creates the missing key
	 * objects. If the algorithm is not in the list, terminates the operation with
	 * error 3.
	 */
	private void initParameters() {
		byte keyTypeValue;
		byte keyAgreementSpecKeyType;
		switch (algorithm) {
		case CryptoAlgorithm.ALGORITHM_1:
			keyTypeValue = CryptoAlgorithm.ALGORITHM_4;
			keyAgreementSpecKeyType = CryptoAlgorithm.ALGORITHM_5;
			break;
		case CryptoAlgorithm.ALGORITHM_2:
			keyTypeValue = CryptoAlgorithm.ALGORITHM_4;
			keyAgreementSpecKeyType = CryptoAlgorithm.ALGORITHM_6;
			break;
		case CryptoAlgorithm.ALGORITHM_3:
			keyTypeValue = CryptoAlgorithm.ALGORITHM_7;
			keyAgreementSpecKeyType = CryptoAlgorithm.ALGORITHM_8;
			break;
		case CryptoAlgorithm.ALGORITHM_4:
			keyTypeValue = CryptoAlgorithm.ALGORITHM_9;
			keyAgreementSpecKeyType = CryptoAlgorithm.ALGORITHM_10;
			break;
		case CryptoAlgorithm.ALGORITHM_5:
			keyTypeValue = CryptoAlgorithm.ALGORITHM_11;
			keyAgreementSpecKeyType = CryptoAlgorithm.ALGORITHM_12;
			break;
		default:
			CipherError.fail((short) 3);
			keyTypeValue = 0;
			keyAgreementSpecKeyType = 0;
			break;
		}

		if (readableContext != null && keySize == 0) {
			keySize = readableContext.getBlockSize();
		}
		if (readableContext == null) {
			readableContext = (ReadableContext) KeyBuilder.buildKey(keyTypeValue, keySize, false);
		}
		if (keyAgreementSpec == null) {
			keyAgreementSpec = (KeyAgreementSpec) KeyBuilder.buildKey(keyAgreementSpecKeyType, keySize, false);
		}

	}

	/**
	 * This method creates the key generation parameters, if not taken from the
	 * readable context, and the key pair generator for the algorithm value, then
	 * initializes the generator with the parameters.
	 */
	private void initEngine() {
		if (readableContext != null) {
			keyParams = ((KeyPairSource) readableContext).generate(random);
		}

		switch (algorithm) {
		case CryptoAlgorithm.ALGORITHM_1:
		case CryptoAlgorithm.ALGORITHM_2:
			if (keyParams == null) {
				keyParams = RsaKeyPair.generateKeyPair(keySize, random);
			}
			navigator = new RSAKeyPairGenerator();
			break;
		case CryptoAlgorithm.ALGORITHM_3:
			if (keySize < 512 || keySize > 1024 || keySize % 64 != 0) {
				CipherError.fail((short) 1);
			}
			if (keyParams == null) {
				keyParams = DhKeyAgreement.createKeyPair(keySize, random);
			}
			navigator = new DSAKeyPairGenerator();

			break;
		case CryptoAlgorithm.ALGORITHM_4:
		case CryptoAlgorithm.ALGORITHM_5:
			if (keyParams == null) {
				keyParams = KeyBase.create(algorithm, keySize, random);
			}
			navigator = new ECKeyPairGenerator();
			break;
		default:
			CipherError.fail((short) 3);
			break;
		}
		navigator.init(keyParams);
	}

	/**
	 * This method sets right algorithm value in accordance with the
	 * 'readableElement' byte. If 'readableElement' is invalid, the algorithm value
	 * will not change.
	 *
	 * @param readableElement a key type value to recognize algorithm
	 */
	private void setAlgorithm(byte readableElement) {
		byte algorithmValueElement = 0;
		switch (readableElement) {
		case CryptoAlgorithm.ALGORITHM_4:
		case CryptoAlgorithm.ALGORITHM_5:
			algorithmValueElement = CryptoAlgorithm.ALGORITHM_1;
			break;
		case CryptoAlgorithm.ALGORITHM_6:
			algorithmValueElement = CryptoAlgorithm.ALGORITHM_2;
			break;
		case CryptoAlgorithm.ALGORITHM_7:
		case CryptoAlgorithm.ALGORITHM_8:
			algorithmValueElement = CryptoAlgorithm.ALGORITHM_3;
			break;
		case CryptoAlgorithm.ALGORITHM_9:
		case CryptoAlgorithm.ALGORITHM_10:
			algorithmValueElement = CryptoAlgorithm.ALGORITHM_4;
			break;
		case CryptoAlgorithm.ALGORITHM_11:
		case CryptoAlgorithm.ALGORITHM_12:
			algorithmValueElement = CryptoAlgorithm.ALGORITHM_5;
			break;
		default:
			return;
		}
		algorithm = algorithmValueElement;
	}

	/**
	 * Getter for the keyAgreementSpec element of this class.
	 *
	 * @return current keyAgreementSpec
	 */
	public KeyAgreementSpec getKeyAgreementSpec() {
		return keyAgreementSpec;
	}

	/**
	 * Getter for the readable element of this class.
	 *
	 * @return current readable
	 */
	public ReadableContext getReadableContext() {
		return readableContext;
	}

	/**
	 * Prepares the key objects and the generator, generates a key pair and sets
	 * its first half on the readableContext and its second half on the
	 * keyAgreementSpec.
	 */
	public final void setup() {
		initParameters();
		initEngine();
		final org.bouncycastle.crypto.AsymmetricCipherKeyPair keyPair = navigator.generateKeyPair();
		((KeyPairSource) readableContext).setParameters(keyPair.getPublic());
		((KeyPairSource) keyAgreementSpec).setParameters(keyPair.getPrivate());
	}

}
