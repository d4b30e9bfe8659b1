package com.assaabloy.seos.access.crypto;

import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosConstants;

import java.util.Arrays;

import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.Strings;

/**
 * Derives keys from a secret PIN.
 */
public final class SeosPinKeyDeriver {
    private static final byte SEPARATOR = 0x00;
    /**
     * Changing the iteration count changes every key derived from the same PIN.
     */
    private static final int ITERATION_COUNT = 4096;

    private final KeyNumber keyNumber;
    private final byte[] oid;
    private final HashAlgorithm hashAlgorithm;
    private final EncryptionAlgorithm encryptionAlgorithm;


    /**
     * Creates a new PIN key deriver for the given parameters.
     *
     * @param keyNumber the key number to associate with the derived keys
     * @param oid the object identifier to associate with the derived keys
     * @param encryptionAlgorithm algorithm used for encryption
     * @param hashAlgorithm algorithm used for hashing
     */
    public SeosPinKeyDeriver(KeyNumber keyNumber, Oid oid, EncryptionAlgorithm encryptionAlgorithm,
            HashAlgorithm hashAlgorithm) {
        DataValidator.notNull(keyNumber, "keyNumber");
        DataValidator.notNull(oid, "oid");
        DataValidator.notNull(encryptionAlgorithm, "encryptionAlgorithm");
        DataValidator.notNull(hashAlgorithm, "hashAlgorithm");

        this.keyNumber = keyNumber;
        this.oid = oid.seosData();
        this.encryptionAlgorithm = encryptionAlgorithm;
        this.hashAlgorithm = hashAlgorithm;
    }

    /**
     * Creates a new PIN key deriver for the given parameters.
     *
     * @param keyNumber the key number to associate with the derived keys
     * @param selectionResult contains relevant results from selecting an application
     */
    public SeosPinKeyDeriver(KeyNumber keyNumber, SelectionResult selectionResult) {
        DataValidator.notNull(keyNumber, "keyNumber");
        DataValidator.notNull(selectionResult, "selectionResult");

        this.keyNumber = keyNumber;
        this.oid = selectionResult.selectedAdf().seosData();
        this.encryptionAlgorithm = selectionResult.encryptionAlgorithm();
        this.hashAlgorithm = selectionResult.hashAlgorithm();
    }

    /**
     * Derives a enc/mac key pair from the given PIN.
     *
     * @param pin the PIN used as the base for the derivation
     * @return the result of the derivation containing the derived key pair
     */
    public KeyDerivationResult deriveFromPin(byte[] pin) {
        DataValidator.notNull(pin, "selectionResult");

        // The salt is the SEOS root OID, a zero separator, both algorithm ids, the key reference
        // and the OID, so the same PIN yields different keys per application and per key number.
        byte[] info = new FluentOutputStream().write(SeosConstants.getSeosRootOid())
                .write(SEPARATOR)
                .write(encryptionAlgorithm.algorithmId())
                .write(hashAlgorithm.algorithmId())
                .write(keyNumber.keyReference(false))
                .write(oid)
                .toByteArray();

        PKCS5S2ParametersGenerator gen = new PKCS5S2ParametersGenerator();
        // The PIN is the secret and info is the salt, run for ITERATION_COUNT rounds.
        gen.init(pin, info, ITERATION_COUNT);

        int keySize = encryptionAlgorithm.keySize();
        // One output holds both keys: with a 16-byte key size, size is 32 bytes and 256 bits are
        // requested.
        int size = 2 * keySize;
        KeyParameter km = (KeyParameter) gen.generateDerivedParameters(size * 8);
        byte[] k = km.getKey();

        // The first keySize bytes become the encryption key and the next keySize bytes the MAC
        // key; the two ranges never overlap.
        byte[] encKey = Arrays.copyOf(k, keySize);
        byte[] macKey = Arrays.copyOfRange(k, keySize, size);

        return new KeyDerivationResult(new SymmetricKeyBc(encryptionAlgorithm, encKey),
                new SymmetricKeyBc(encryptionAlgorithm, macKey));
    }

    /**
     * Derives a enc/mac key pair from the given PIN.
     *
     * @param pin the PIN used as the base for the derivation
     * @return the result of the derivation containing the derived key pair
     */
    public KeyDerivationResult deriveFromPin(char[] pin) {
        // The char PIN is turned into bytes before the same derivation runs.
        return deriveFromPin(Strings.toUTF8ByteArray(pin));
    }

}
