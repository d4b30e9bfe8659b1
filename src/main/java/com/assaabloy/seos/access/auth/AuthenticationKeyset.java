package com.assaabloy.seos.access.auth;

/**
 * Interface for listing key details used for authentication.
 */
public interface AuthenticationKeyset {

    /**
     * Returns whether this is a global key reference or a local key reference.
     *
     * @return is keyReference global
     */
    boolean isGlobalKeyReference();

    /**
     * Returns the key reference used during authentication.
     *
     * @return key reference
     */
    byte keyReference();
}
