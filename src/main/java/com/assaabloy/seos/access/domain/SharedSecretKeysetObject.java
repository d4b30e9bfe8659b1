package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKey;

import java.util.Collections;
import java.util.List;

/**
 * Keyset that holds a shared secret
 */
public class SharedSecretKeysetObject extends SymmetricKeysetObject<SharedSecretKeysetFlags> {

    private final SymmetricKey sharedSecret;

    /**
     * Creates a Shared Secret keyset object.
     *
     * @param keysetNumber Keyset number
     * @param sharedSecret The shared secret
     */
    public SharedSecretKeysetObject(KeyNumber keysetNumber, SymmetricKey sharedSecret) {
        // The flags are always the fixed shared-secret set, with no way to pass other flags.
        super(keysetNumber, SharedSecretKeysetFlags.build());
        this.sharedSecret = sharedSecret;
    }

    /**
     * The algorithm is ignored: the keyset always yields exactly one key, the shared secret.
     */
    @Override
    protected List<SymmetricKey> keys(EncryptionAlgorithm ignore) {
        return Collections.singletonList(sharedSecret);
    }
}
