/*
 * Encodes a keyset of symmetric keys as its flag bytes followed by key data. The key data is
 * either the keys protected and CMACed with the wrapping keys, or the raw keys followed by a zero
 * block. writtenTo records the encryption algorithm when the keyset is placed in an ADF, so
 * seosData may only be called after that. Subclasses supply the key list for that algorithm.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosException;

import java.util.List;

/**
 * Keyset with symmetric keys
 */
public abstract class SymmetricKeysetObject<T extends KeysetFlags> extends KeysetObject<T> implements AdfAware {

    private EncryptionAlgorithm encryptionAlgorithm;

    protected SymmetricKeysetObject(KeyNumber keysetNumber, T keysetFlags) {
        super(keysetNumber, keysetFlags);
    }

    private byte[] encodeWithKek() {
        byte[] protectedKeys = wrappingKeys().encryptionKey().protect(keys(encryptionAlgorithm));
        // The MAC covers the flag bytes plus the protected keys, but only the protected keys and
        // the MAC are returned, because seosData prepends the flags itself.
        byte[] macData = new FluentOutputStream().write(getKeyFlags().encode()).write(protectedKeys).toByteArray();
        byte[] mac = wrappingKeys().macKey().cmac(macData);
        return new FluentOutputStream().write(protectedKeys).write(mac).toByteArray();
    }

    byte[] encodeInPlain() {
        FluentOutputStream outputStream = new FluentOutputStream();
        for (SymmetricKey senderKey : keys(encryptionAlgorithm)) {
            outputStream.write(senderKey.getBytes());
        }
        // The zero padding is one block of the algorithm's size, so two 16-byte keys with a
        // 16-byte block give 48 bytes.
        return outputStream.write(new byte[encryptionAlgorithm.blockSize()]).toByteArray();
    }

    EncryptionAlgorithm encryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    protected abstract List<SymmetricKey> keys(EncryptionAlgorithm encryptionAlgorithm);

    @Override
    public void writtenTo(Oid oid, Diversifier diversifier, EncryptionAlgorithm encryptionAlgorithm, HashAlgorithm hashAlgorithm, int keysetIndex) {
        this.encryptionAlgorithm = encryptionAlgorithm;
    }

    @Override
    public byte[] seosData() {
        if(encryptionAlgorithm == null){
            throw new SeosException("Keyset has not been added to an ADF, encryption algorithm is null");
        }

        byte[] keysData = wrappingKeys() != null ? encodeWithKek() : encodeInPlain();
        return new FluentOutputStream().write(getKeyFlags().encode()).write(keysData).toByteArray();
    }
}
