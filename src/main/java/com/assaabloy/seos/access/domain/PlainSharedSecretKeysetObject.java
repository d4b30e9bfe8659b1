package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.internal.util.ArrayUtils;

import java.util.Collections;
import java.util.List;

/**
 * A keyset holding a single shared secret, which always uses the default shared-secret flags.
 */
public class PlainSharedSecretKeysetObject extends SymmetricKeysetObject<SharedSecretKeysetFlags> {

    private final byte[] sharedSecret;

    /**
     * Shared secret is converted to a SymmetricKey object using the EncryptionAlgorithm
     * passed to keys(), so its length must match that algorithm.
     */
    public PlainSharedSecretKeysetObject(final KeyNumber keyNumber, final byte[] sharedSecret) {
        super(keyNumber, SharedSecretKeysetFlags.build());

        // The secret's length is not checked here. It must fit the algorithm later passed to
        // keys().
        this.sharedSecret = ArrayUtils.copy(sharedSecret);
    }

    @Override
    protected List<SymmetricKey> keys(final EncryptionAlgorithm encryptionAlgorithm) {
        return Collections.singletonList(new SymmetricKeyBc(encryptionAlgorithm, sharedSecret));
    }
}
