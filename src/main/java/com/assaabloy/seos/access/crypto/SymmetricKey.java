package com.assaabloy.seos.access.crypto;

import java.util.List;

/**
 * Represents a symmetric key that can be used for different cryptographic operations.
 */
public interface SymmetricKey {

    /**
     * Creates a new key by deriving it from this key.
     *
     * @param inputData information about the key derivation
     * @param keySizeInputData integer parameter of the derivation
     * @param selectionParameters parameters from the application selection
     * @return the derived key
     */
    SymmetricKey deriveNIST_800_108(byte[] inputData, int keySizeInputData,
            byte[] selectionParameters);

    /**
     * Calculates the cryptographic checksum (CMAC) of the given input data.
     *
     * @param data the data to calculate the CMAC checksum on
     * @return the calculated CMAC checksum
     */
    byte[] cmac(byte[] data);

    /**
     * Protects the given keys for transmission to the card using this key.
     *
     * @param keys keys to push to the card as a key set
     * @return the protected key set
     */
    byte[] protect(List<SymmetricKey> keys);

    /**
     * Encrypts the given data using this key and the given initialisation vector (IV).
     *
     * @param iv the initialisation vector to use
     * @param data the payload to encrypt
     * @param inPlace whether the encryption should be done in place (i.e. the data variable
     *                changed)
     * @return the result of the encryption
     */
    byte[] encrypt(byte[] iv, byte[] data, boolean inPlace);

    /**
     * Decrypts the given data using this key and the given initialisation vector (IV).
     *
     * @param iv the initialisation vector to use
     * @param data the payload to decrypt
     * @param inPlace whether the decryption should be done in place (i.e. the data variable
     *                changed)
     * @return the result of the decryption
     */
    byte[] decrypt(byte[] iv, byte[] data, boolean inPlace);

    /**
     * Returns the raw bytes of the key or <code>null</code> if the implementation does not allow to
     * extract the raw bytes from the key object.
     *
     * @return the raw bytes of the key
     */
    byte[] getBytes();

    /**
     * Overwrites key bytes with zeroes if that is supported by the implementation.
     */
    void destroy();

    /**
     * Returns the encryption algorithm to use with this key.
     *
     * @return the encryption algorithm to use with this key
     */
    EncryptionAlgorithm algorithm();
}
