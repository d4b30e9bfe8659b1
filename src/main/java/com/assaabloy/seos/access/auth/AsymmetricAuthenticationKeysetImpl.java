/*
 * Holds a key reference, a global flag, a terminal certificate and three elliptic-curve keys, all
 * in final fields set once by a constructor. The constructors differ in two ways. The key
 * reference comes either as a raw byte stored unchanged or as a KeyNumber turned into a byte by
 * keyReference(global). The terminal certificate is either passed in or created from the terminal
 * static public key and the terminal root private key. Reference arguments go through
 * DataValidator.notNull before any field is assigned, and the accessors return the stored values.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.EccKeyPair;
import com.assaabloy.seos.access.crypto.EccPrivateKey;
import com.assaabloy.seos.access.crypto.EccPublicKey;
import com.assaabloy.seos.access.domain.AkeCertificate;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.internal.util.DataValidator;

public class AsymmetricAuthenticationKeysetImpl implements AsymmetricAuthenticationKeyset {

    private final byte keyNumber;
    private final boolean global;
    private final AkeCertificate terminalCertificate;
    private final EccPublicKey cardRootPublicKey;
    private final EccKeyPair terminalStaticKey;
    private final EccKeyPair terminalEphemeralKey;

    /**
     * Package-private raw-byte form, as used by the genesis subclass: keyNum is stored exactly as
     * given and is not passed through KeyNumber.
     */
    AsymmetricAuthenticationKeysetImpl(byte keyNum, boolean global, AkeCertificate terminalCertificate, EccPublicKey cardRootPublicKey, EccKeyPair terminalStaticKey, EccKeyPair terminalEphemeralKey) {
        DataValidator.notNull(terminalCertificate, "terminalCertificate");
        DataValidator.notNull(cardRootPublicKey, "cardRootPublicKey");
        DataValidator.notNull(terminalStaticKey, "terminalStaticKey");
        DataValidator.notNull(terminalEphemeralKey, "terminalEphemeralKey");
        this.keyNumber = keyNum;
        this.global = global;
        this.terminalCertificate = terminalCertificate;
        this.cardRootPublicKey = cardRootPublicKey;
        this.terminalStaticKey = terminalStaticKey;
        this.terminalEphemeralKey = terminalEphemeralKey;
    }

    AsymmetricAuthenticationKeysetImpl(byte keyNum, boolean global, EccPrivateKey terminalRootPrivateKey, EccPublicKey cardRootPublicKey, EccKeyPair terminalStaticKey, EccKeyPair terminalEphemeralKey) {
        DataValidator.notNull(terminalRootPrivateKey, "terminalRootPrivateKey");
        DataValidator.notNull(cardRootPublicKey, "cardRootPublicKey");
        DataValidator.notNull(terminalStaticKey, "terminalStaticKey");
        DataValidator.notNull(terminalEphemeralKey, "terminalEphemeralKey");
        this.keyNumber = keyNum;
        this.global = global;
        // Built from the public half of the same terminalStaticKey stored below, so the
        // certificate and the static key come from one key pair.
        this.terminalCertificate = AkeCertificate.create(terminalStaticKey.getPublicKey(), terminalRootPrivateKey);
        this.cardRootPublicKey = cardRootPublicKey;
        this.terminalStaticKey = terminalStaticKey;
        this.terminalEphemeralKey = terminalEphemeralKey;
    }

    public AsymmetricAuthenticationKeysetImpl(KeyNumber keyNum, boolean global, EccPrivateKey terminalRootPrivateKey, EccPublicKey cardRootPublicKey, EccKeyPair terminalStaticKey, EccKeyPair terminalEphemeralKey) {
        // keyNum is checked here too, since it is dereferenced to compute the stored byte.
        DataValidator.notNull(keyNum, "keyNumber");
        DataValidator.notNull(terminalRootPrivateKey, "terminalRootPrivateKey");
        DataValidator.notNull(cardRootPublicKey, "cardRootPublicKey");
        DataValidator.notNull(terminalStaticKey, "terminalStaticKey");
        DataValidator.notNull(terminalEphemeralKey, "terminalEphemeralKey");
        // The global flag is passed in, so the stored byte is the one for this flag;
        // keyReference() later returns it without recomputing.
        this.keyNumber = keyNum.keyReference(global);
        this.global = global;
        this.terminalCertificate = AkeCertificate.create(terminalStaticKey.getPublicKey(), terminalRootPrivateKey);
        this.cardRootPublicKey = cardRootPublicKey;
        this.terminalStaticKey = terminalStaticKey;
        this.terminalEphemeralKey = terminalEphemeralKey;
    }

    /**
     * Same as the KeyNumber constructor above, but takes a ready certificate instead of creating
     * one from a root private key.
     */
    public AsymmetricAuthenticationKeysetImpl(KeyNumber keyNum, boolean global, AkeCertificate terminalCertificate, EccPublicKey cardRootPublicKey, EccKeyPair terminalStaticKey, EccKeyPair terminalEphemeralKey) {
        DataValidator.notNull(keyNum, "keyNumber");
        DataValidator.notNull(terminalCertificate, "terminalCertificate");
        DataValidator.notNull(cardRootPublicKey, "cardRootPublicKey");
        DataValidator.notNull(terminalStaticKey, "terminalStaticKey");
        DataValidator.notNull(terminalEphemeralKey, "terminalEphemeralKey");
        this.keyNumber = keyNum.keyReference(global);
        this.global = global;
        this.terminalCertificate = terminalCertificate;
        this.cardRootPublicKey = cardRootPublicKey;
        this.terminalStaticKey = terminalStaticKey;
        this.terminalEphemeralKey = terminalEphemeralKey;
    }

    @Override
    public EccPublicKey cardRootPublicKey() {
        return this.cardRootPublicKey;
    }

    @Override
    public boolean isGlobalKeyReference() {
        return this.global;
    }

    @Override
    public byte keyReference() {
        return this.keyNumber;
    }

    @Override
    public AkeCertificate terminalCertificate() {
        return this.terminalCertificate;
    }

    @Override
    public EccKeyPair terminalEphemeralKey() {
        return this.terminalEphemeralKey;
    }

    @Override
    public EccKeyPair terminalStaticKey() {
        return this.terminalStaticKey;
    }

}
