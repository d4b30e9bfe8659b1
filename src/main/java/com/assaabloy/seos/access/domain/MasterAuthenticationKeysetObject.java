/*
 * Holds a master key and produces the keyset's encryption and MAC keys from it. The keys are
 * derived only when the object is written to an ADF. writtenTo first runs the superclass step,
 * then derives keys from the key number, the ADF OID, the diversifier and the algorithms. keys()
 * returns the keys from that result, so writtenTo must run before keys().
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.crypto.KeyDerivationResult;
import com.assaabloy.seos.access.crypto.SeosMasterKeyDeriver;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.internal.util.ArrayUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Representation of a master authentication keyset object, including its derived keys while in
 * memory.
 */
public final class MasterAuthenticationKeysetObject
        extends SymmetricKeysetObject<AuthenticationKeysetFlags> {

    /**
     * A private copy, so later changes to the caller's array do not affect derivation.
     */
    private final byte[] masterKey;
    /**
     * This is null until writtenTo has run.
     */
    private KeyDerivationResult keyDerivationResult;

    public MasterAuthenticationKeysetObject(KeyNumber keyNumber, AuthenticationKeysetFlags flags,
            byte[] masterKey) {
        super(keyNumber, flags);
        this.masterKey = ArrayUtils.copy(masterKey);
    }

    @Override
    protected List<SymmetricKey> keys(EncryptionAlgorithm encryptionAlgorithm) {
        return Arrays.asList(
                keyDerivationResult.encryptionKey(),
                keyDerivationResult.macKey());
    }

    @Override
    public void writtenTo(Oid adfOid, Diversifier diversifier,
            EncryptionAlgorithm encryptionAlgorithm, HashAlgorithm macHashAlgorithm, int dataLength) {
        // The superclass write handling runs before derivation, and the stored result is replaced
        // on each write.
        super.writtenTo(adfOid, diversifier, encryptionAlgorithm, macHashAlgorithm, dataLength);
        keyDerivationResult = new SeosMasterKeyDeriver(
                getKeyNumber(),
                adfOid,
                diversifier,
                encryptionAlgorithm,
                macHashAlgorithm).deriveFromMasterKey(masterKey, false);
    }
}
