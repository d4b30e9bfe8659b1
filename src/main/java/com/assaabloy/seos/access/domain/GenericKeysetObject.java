/*
 * A keyset object whose key list is supplied as-is by the caller instead of being derived from
 * typed key fields.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKey;

import java.util.List;

class GenericKeysetObject extends SymmetricKeysetObject {

    /**
     * Holds the caller's list by reference, so later changes to that list show up in keys.
     */
    private List<SymmetricKey> keys;

    GenericKeysetObject(KeyNumber keyNumber, KeysetFlags flags, List<SymmetricKey> keys) {
        super(keyNumber, flags);
        this.keys = keys;
    }

    @Override
    protected List<SymmetricKey> keys(EncryptionAlgorithm encryptionAlgorithm) {
        return keys;
    }

}
