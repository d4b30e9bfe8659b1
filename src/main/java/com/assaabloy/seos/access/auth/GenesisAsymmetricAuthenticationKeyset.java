/*
 * Asymmetric keyset fixed to key reference 0xff; its two constructors mirror the parent's raw-byte
 * ones, one creating the terminal certificate from the root private key and one taking a ready
 * certificate.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.EccKeyPair;
import com.assaabloy.seos.access.crypto.EccPrivateKey;
import com.assaabloy.seos.access.crypto.EccPublicKey;
import com.assaabloy.seos.access.domain.AkeCertificate;

public class GenesisAsymmetricAuthenticationKeyset extends AsymmetricAuthenticationKeysetImpl {

    /**
     * Passed to the raw-byte constructors, so this value is stored unchanged instead of going
     * through KeyNumber.keyReference.
     */
    private static final byte AKE_GENESIS_KEYREF = (byte) 0xff;

    public GenesisAsymmetricAuthenticationKeyset(boolean global, EccPrivateKey terminalRootPrivateKey, EccPublicKey cardRootPublicKey, EccKeyPair terminalStaticKey, EccKeyPair terminalEphemeralKey) {
        super(AKE_GENESIS_KEYREF, global, terminalRootPrivateKey, cardRootPublicKey, terminalStaticKey, terminalEphemeralKey);
    }

    public GenesisAsymmetricAuthenticationKeyset(boolean global, AkeCertificate terminalCertificate, EccPublicKey cardRootPublicKey, EccKeyPair terminalStaticKey, EccKeyPair terminalEphemeralKey) {
        super(AKE_GENESIS_KEYREF, global, terminalCertificate, cardRootPublicKey, terminalStaticKey, terminalEphemeralKey);
    }

}
