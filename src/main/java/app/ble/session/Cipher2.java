package app.ble.session;

/**
 * Encrypts the key store's data for SharedPreferences with one key (see {@link StorageCodec} for the implementations).
 */
public interface Cipher2 {

    /**
     * Encrypts with the key of the given alias (a {@link KeyAlgorithmType} name; ignored by ciphers without aliases).
     */
    EncryptedPayload encrypt(byte[] data, String keyAlias);

    /**
     * Decrypts with the key the payload names.
     */
    byte[] decryptPayload(EncryptedPayload payload);

    /**
     * Deletes the keys of this cipher.
     */
    void clearAll();

    boolean isUserAuthRequired();

    /**
     * Makes a fresh key under the alias that follows the given one and returns that alias (null for ciphers without
     * aliases). The key under the given alias stays until the next rotation, so data under it can still be read.
     */
    String rotateKey(String keyAlias);

    /**
     * Aliases of the keys; a rotation moves to the other one.
     */
    enum KeyAlgorithmType {
        DEFAULT,
        ROTATED;

        /**
         * The alias after this one.
         */
        public KeyAlgorithmType algorithm() {
            return this == DEFAULT ? ROTATED : DEFAULT;
        }

        public static KeyAlgorithmType parse(String name, KeyAlgorithmType fallback) {
            if (name == null) {
                return fallback;
            }
            for (KeyAlgorithmType type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return fallback;
        }
    }
}
