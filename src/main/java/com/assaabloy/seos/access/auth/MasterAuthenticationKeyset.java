/*
 * Derives the encryption and MAC key pair for symmetric authentication from a stored master key
 * with SeosMasterKeyDeriver. The derivation uses the key number, an ADF oid, a diversifier and the
 * algorithms reported by the selection. The global factory fixes oid and diversifier at creation,
 * while the local factory leaves both null so they are filled in per call. The global flag also
 * shapes the byte returned by keyReference().
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.KeyDerivationResult;
import com.assaabloy.seos.access.crypto.SeosMasterKeyDeriver;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.Diversifier;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;

/**
 * Symmetric keyset deriving session keys from a master key; a local master takes oid and
 * diversifier from each selection.
 */
public final class MasterAuthenticationKeyset implements SymmetricAuthenticationKeyset {

    private final KeyNumber keyRef;
    private final boolean global;
    private final SymmetricKey key;
    /**
     * Never reassigned after construction, so a local master keeps oid and diversifier null and
     * never caches a selection's values.
     */
    private Oid oid;
    private Diversifier diversifier;

    private MasterAuthenticationKeyset(KeyNumber keyReference, boolean global, SymmetricKey masterKey, Oid oid, Diversifier diversifier) {
        this.keyRef = keyReference;
        this.global = global;
        this.key = masterKey;
        this.oid = oid;
        this.diversifier = diversifier;
    }

    public static MasterAuthenticationKeyset globalMaster(KeyNumber keyReference, SymmetricKey masterKey, Oid oid, Diversifier diversifier) {
        return new MasterAuthenticationKeyset(keyReference, true, masterKey, oid, diversifier);
    }

    public static MasterAuthenticationKeyset localMaster(KeyNumber keyReference, SymmetricKey masterKey) {
        return new MasterAuthenticationKeyset(keyReference, false, masterKey, null, null);
    }

    @Override
    public SymmetricKeyPair authenticationKeys(SelectionResult selectionResult) {
        // Values missing from the fields are taken from the current selection result on every call,
        // so each selection uses its own ADF and diversifier.
        Oid adf = oid != null ? oid : selectionResult.selectedAdf();
        Diversifier div = diversifier != null ? diversifier : selectionResult.diversifier();
        // The deriver's encryption and MAC keys become the returned pair, in that order.
        KeyDerivationResult derivationResult = new SeosMasterKeyDeriver(keyRef, adf, div, selectionResult.encryptionAlgorithm(), selectionResult.hashAlgorithm())
                .deriveFromMasterKey(key, false);
        return new SymmetricKeyPair(derivationResult.encryptionKey(), derivationResult.macKey());
    }

    @Override
    public boolean isGlobalKeyReference() {
        return global;
    }

    @Override
    public byte keyReference() {
        // Computed on each call from the KeyNumber and the global flag rather than stored as a
        // byte.
        return keyRef.keyReference(global);
    }

}
