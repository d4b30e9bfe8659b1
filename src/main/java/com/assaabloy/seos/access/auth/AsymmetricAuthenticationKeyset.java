/*
 * Adds to the key reference of AuthenticationKeyset the card root public key, terminal certificate
 * and terminal static and ephemeral key pairs.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.EccKeyPair;
import com.assaabloy.seos.access.crypto.EccPublicKey;
import com.assaabloy.seos.access.domain.AkeCertificate;

public interface AsymmetricAuthenticationKeyset extends AuthenticationKeyset {

    EccPublicKey cardRootPublicKey();

    AkeCertificate terminalCertificate();

    EccKeyPair terminalEphemeralKey();

    EccKeyPair terminalStaticKey();

}
