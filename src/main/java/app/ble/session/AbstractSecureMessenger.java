/*
 * Holds an encryption key, a MAC key, a padding switch and an IV set once at construction, and
 * routes encrypt, decrypt and CMAC calls to those keys. Every encrypt and decrypt call reuses the
 * same stored IV and padding setting. Subclasses provide the remaining SecureMessenger behaviour.
 */
package app.ble.session;

import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.internal.util.ArrayUtils;

public abstract class AbstractSecureMessenger implements SecureMessenger {
    private final SymmetricKey encryptionKey;
    private final SymmetricKey macKey;
    private final boolean paddingEnabled;
    private final byte[] initVector;

    public AbstractSecureMessenger(SymmetricKey cryptKey, SymmetricKey macKey, boolean padding, byte[] iv) {
        this.encryptionKey = cryptKey;
        this.macKey = macKey;
        this.paddingEnabled = padding;
        this.initVector = ArrayUtils.copy(iv);
    }

    public byte[] decrypt(byte[] encryptedData) {
        return this.encryptionKey.decrypt(encryptedData, this.initVector, this.paddingEnabled);
    }

    public SymmetricKey getEncryptionKey() {
        return this.encryptionKey;
    }

    public SymmetricKey getMacKey() {
        return this.macKey;
    }

    /**
     * The CMAC is taken with the MAC key, never with the encryption key, so the two keys keep
     * separate roles.
     */
    public byte[] computeCmac(byte[] data) {
        return this.macKey.cmac(data);
    }

    public byte[] encrypt(byte[] plainData) {
        return this.encryptionKey.encrypt(plainData, this.initVector, this.paddingEnabled);
    }
}
