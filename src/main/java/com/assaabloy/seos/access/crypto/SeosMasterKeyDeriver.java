package com.assaabloy.seos.access.crypto;

import com.assaabloy.seos.access.domain.Diversifier;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

/**
 * A derivation algorithm that expands a master key to keys required for secure messaging
 * in SEOS.
 */
public final class SeosMasterKeyDeriver {
    /**
     * Each derived key differs only in this constant byte, so the four constants must stay
     * distinct or two roles would get the same key.
     */
    private static final byte ENC_KEY_CONSTANT = 0x04;
    private static final byte KEK_ENC_KEY_CONSTANT = 0x05;
    private static final byte MAC_KEY_CONSTANT = 0x06;
    private static final byte KEK_MAC_KEY_CONSTANT = 0x07;
    private static final byte SEPARATOR = 0x00;
    /**
     * Eleven zero bytes that open the fixed input; the label, constant, separator and length
     * together make fifteen bytes.
     */
    private static final byte[] LABEL = { SEPARATOR, SEPARATOR, SEPARATOR, SEPARATOR,
            SEPARATOR, SEPARATOR, SEPARATOR, SEPARATOR,
            SEPARATOR, SEPARATOR, SEPARATOR };
    /**
     * Two bytes, big-endian, giving the requested output length in bits: 0x0080 is 128, so every
     * derived key is 128 bits long.
     */
    private static final byte[] KEY_LENGTH_IN_BITS = { SEPARATOR, (byte) 0x80 };

    private final KeyNumber keyNumber;
    private final byte[] oid;
    private final byte[] diversifier;
    private final HashAlgorithm hashAlgorithm;
    private final EncryptionAlgorithm encryptionAlgorithm;


    /**
     * Creates a new master key deriver for the given parameters.
     *
     * @param keyNumber the key number to associate with the derived keys
     * @param oid the object identifier to associate with the derived keys
     * @param diversifier the diversifier to use in the derivation process
     * @param encryptionAlgorithm algorithm used for encryption
     * @param hashAlgorithm algorithm used for hashing
     */
    public SeosMasterKeyDeriver(KeyNumber keyNumber, Oid oid, Diversifier diversifier,
            EncryptionAlgorithm encryptionAlgorithm, HashAlgorithm hashAlgorithm) {
        DataValidator.notNull(keyNumber, "keyNumber");
        DataValidator.notNull(oid, "oid");
        DataValidator.notNull(diversifier, "diversifier");
        DataValidator.notNull(encryptionAlgorithm, "encryptionAlgorithm");
        DataValidator.notNull(hashAlgorithm, "hashAlgorithm");

        this.keyNumber = keyNumber;
        // The OID and diversifier are kept as their encoded bytes, since only that form goes into
        // the derivation context.
        this.oid = oid.seosData();
        this.diversifier = diversifier.seosData();
        this.encryptionAlgorithm = encryptionAlgorithm;
        this.hashAlgorithm = hashAlgorithm;
    }

    /**
     * Creates a new master key deriver using the given parameters and key number.
     *
     * @param keyNumber the key number to associate with the derived keys
     * @param selectionResult contains relevant results from selecting an application
     */
    public SeosMasterKeyDeriver(KeyNumber keyNumber, SelectionResult selectionResult) {
        DataValidator.notNull(keyNumber, "keyNumber");
        DataValidator.notNull(selectionResult, "selectionResult");

        this.keyNumber = keyNumber;
        // Taking the selected ADF as the OID ties the derived keys to the application that was
        // actually selected.
        this.oid = selectionResult.selectedAdf().seosData();
        this.diversifier = selectionResult.diversifier().seosData();
        this.encryptionAlgorithm = selectionResult.encryptionAlgorithm();
        this.hashAlgorithm = selectionResult.hashAlgorithm();
    }


    /**
     * Fixed input is LABEL, constant, SEPARATOR and KEY_LENGTH_IN_BITS in that order; changing the
     * order or any byte gives different keys for the same master key.
     */
    private SymmetricKey computeDerivedKey(SymmetricKey masterKey, byte constant) {
        byte[] fixedInputData = new FluentOutputStream()
            .write(LABEL)
            .write(constant)
            .write(SEPARATOR)
            .write(KEY_LENGTH_IN_BITS)
            .toByteArray();

        // The context binds the keys to both algorithm ids, the key reference, the OID and the
        // diversifier, so changing any of these changes every derived key.
        byte[] context = new FluentOutputStream()
            .write(encryptionAlgorithm.algorithmId())
            .write(hashAlgorithm.algorithmId())
            .write(keyNumber.keyReference(false))
            .write(oid)
            .write(diversifier)
            .toByteArray();

        // The second argument is passed as 1 on every call.
        return masterKey.deriveNIST_800_108(fixedInputData, 1, context);
    }

    /**
     * Creates new keys from the given master key.
     *
     * @param masterKey the key used as the base for the derivation
     * @param withKek whether to create KEK keys as well or not
     * @return the result of the derivation containing the basic keys and optionally KEK keys
     */
    public KeyDerivationResult deriveFromMasterKey(SymmetricKey masterKey, boolean withKek) {
        DataValidator.notNull(masterKey, "masterKey");

        // The encryption and MAC keys are always derived; the KEK keys only when withKek is set.
        SymmetricKey encryptionKey = computeDerivedKey(masterKey, ENC_KEY_CONSTANT);
        SymmetricKey macKey = computeDerivedKey(masterKey, MAC_KEY_CONSTANT);

        // The KEK keys stay null when withKek is false, and SessionEstablishmentResult reads a
        // null KEK encryption key as "no KEK keys".
        SymmetricKey kekEncryptionKey = null;
        SymmetricKey kekMacKey = null;
        if (withKek) {
            kekEncryptionKey = computeDerivedKey(masterKey, KEK_ENC_KEY_CONSTANT);
            kekMacKey = computeDerivedKey(masterKey, KEK_MAC_KEY_CONSTANT);
        }

        return new KeyDerivationResult(encryptionKey, macKey, kekEncryptionKey, kekMacKey);
    }

    /**
     * Creates new keys from the given master key bytes.
     *
     * @param masterKey the key used as the base for the derivation provided as raw bytes
     * @param withKek whether to create KEK keys as well or not
     * @return the result of the derivation containing the basic keys and optionally KEK keys
     */
    public KeyDerivationResult deriveFromMasterKey(byte[] masterKey, boolean withKek) {
        DataValidator.notNull(masterKey, "masterKey");

        // The raw bytes are wrapped as a key of this deriver's encryption algorithm before
        // derivation.
        return deriveFromMasterKey(new SymmetricKeyBc(encryptionAlgorithm, masterKey), withKek);
    }

}
