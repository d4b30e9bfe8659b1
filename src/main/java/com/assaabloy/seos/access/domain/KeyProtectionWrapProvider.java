package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.SymmetricKey;

/**
 * Implement this interface to protect keys in SEOS.
 */
public interface KeyProtectionWrapProvider {
    /**
     * Protects a key.
     * @param key the secret key.
     * @return the protected key.
     */
    AdfKeysetProtectedKey protect(SymmetricKey key);
}
