package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.SelectionResult;

/**
 * An {@link AuthenticationKeyset} for symmetric authentication keys.
 */
public interface SymmetricAuthenticationKeyset extends AuthenticationKeyset {
    /**
     * Get underlying symmetric keys, and possibly derive them using domain specific objects like
     * the {@link com.assaabloy.seos.access.domain.Oid} and {@link com.assaabloy.seos.access.domain.Diversifier}.
     */
    SymmetricKeyPair authenticationKeys(SelectionResult selectionResult);
}
