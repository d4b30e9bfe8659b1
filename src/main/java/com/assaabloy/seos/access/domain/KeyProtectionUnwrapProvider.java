package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.SymmetricKey;

/**
 * Implement this interface to unwrap protected keys in SEOS.
 */
public interface KeyProtectionUnwrapProvider {
    /**
     * Unwraps a protected key.
     * @param protectedKey the protected key.
     * @return the secret key.
     */
    SymmetricKey unwrap(AdfKeysetProtectedKey protectedKey);
}
