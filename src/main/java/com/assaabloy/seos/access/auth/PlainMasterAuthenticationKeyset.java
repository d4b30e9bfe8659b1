package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.KeyDerivationResult;
import com.assaabloy.seos.access.crypto.SeosMasterKeyDeriver;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.Diversifier;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.ArrayUtils;

/**
 * A {@link SymmetricAuthenticationKeyset} using a clear (plain) master key for key derivation at runtime.
 * 
 * The keyset stores the master key in clear text in memory. Use with caution!
 */
public final class PlainMasterAuthenticationKeyset implements SymmetricAuthenticationKeyset {
    private final KeyNumber keyRef;

    private final boolean global;
    private final byte[] data;

    private Oid oid;
    private Diversifier diversifier;

    private PlainMasterAuthenticationKeyset(KeyNumber keyRef, boolean global, byte[] data, Oid oid, Diversifier diversifier) {
        this.keyRef = keyRef;
        this.global = global;
        this.data = ArrayUtils.copy(data);
        this.oid = oid;
        this.diversifier = diversifier;
    }

    /**
     * Create a new (symmetric) global master key.
     * 
     * @param keyId the key id
     * @param masterKey the master key bytes
     * @param oid the OID (optional)
     * @param diversifier the diversifier (optional)
     */
    public static PlainMasterAuthenticationKeyset globalMaster(KeyNumber keyId, byte[] masterKey, Oid oid, Diversifier diversifier) {
        return new PlainMasterAuthenticationKeyset(keyId, true, masterKey, oid, diversifier);
    }

    /**
     * Create a new (symmetric) local master key.
     * 
     * @param keyId the key id
     * @param masterKey the master key bytes
     */
    public static PlainMasterAuthenticationKeyset localMaster(KeyNumber keyId, byte[] masterKey) {
        // Local master keysets have no fixed OID or diversifier, so both always come from the
        // selection result.
        return new PlainMasterAuthenticationKeyset(keyId, false, masterKey, null, null);
    }

    /**
     * The OID and diversifier passed to a factory take priority. When one is null, it is filled
     * from the first selection result and then kept for every later call on this instance.
     */
    @Override
    public SymmetricKeyPair authenticationKeys(SelectionResult selectionResult) {
        if(oid == null) {
            oid = selectionResult.selectedAdf();
        }

        if(diversifier == null) {
            diversifier = selectionResult.diversifier();
        }

        // The keys are derived on every call from the stored master key, the key number, the OID
        // and diversifier, and the selection's encryption and hash algorithms.
        SeosMasterKeyDeriver deriver = new SeosMasterKeyDeriver(
            keyRef, oid, diversifier, selectionResult.encryptionAlgorithm(), selectionResult.hashAlgorithm()
        );

        // The derivation result supplies both the encryption key and the MAC key of the returned
        // pair.
        KeyDerivationResult derivationResult = deriver.deriveFromMasterKey(data, false);
        return new SymmetricKeyPair(
            derivationResult.encryptionKey(),
            derivationResult.macKey()
        );
    }

    @Override
    public boolean isGlobalKeyReference() {
        return global;
    }

    @Override
    public byte keyReference() {
        // The reference is computed on each call from the key number and the global flag, rather
        // than stored.
        return keyRef.keyReference(global);
    }
}
