package app.ble.session;

import android.util.Base64;

/**
 * Encrypted bytes as a {@link Cipher2} hands them out and takes them back: the cipher text, the IV it was made with and
 * the alias of the key (null for a cipher without key aliases). In SharedPreferences the cipher text and the IV are
 * kept as text, see {@link Algorithm}.
 */
public final class EncryptedPayload {
    private final byte[] data;
    private final byte[] iv;
    private final String alias;

    public EncryptedPayload(byte[] data, byte[] iv, String alias) {
        this.data = data;
        this.iv = iv;
        this.alias = alias;
    }

    /**
     * Rebuilds a payload from its stored text form.
     */
    public EncryptedPayload(String data, Algorithm dataEncoding, String iv, Algorithm ivEncoding, String alias) {
        this(dataEncoding.decode(data), ivEncoding.decode(iv), alias);
    }

    public byte[] getData() {
        return data;
    }

    public byte[] ciphertext() {
        return data;
    }

    public byte[] iv() {
        return iv;
    }

    public String alias() {
        return alias;
    }

    public String getTag() {
        return alias;
    }

    /** The cipher text in the given text form. */
    public String encodedValue(Algorithm encoding) {
        return encoding.encode(data);
    }

    public String getData(Algorithm encoding) {
        return encodedValue(encoding);
    }

    public String getKeyFor(Algorithm encoding) {
        return encodedValue(encoding);
    }

    /** The IV in the given text form. */
    public String encodedTag(Algorithm encoding) {
        return encoding.encode(iv);
    }

    public String getAuxData(Algorithm encoding) {
        return encodedTag(encoding);
    }

    public String getIvFor(Algorithm encoding) {
        return encodedTag(encoding);
    }

    /** The cipher text in the default text form. */
    public String getFirstPart() {
        return encodedValue(Algorithm.DEFAULT);
    }

    public String getDataString() {
        return getFirstPart();
    }

    public String getKey() {
        return getFirstPart();
    }

    /** The IV in the default text form. */
    public String getSecondPart() {
        return encodedTag(Algorithm.DEFAULT);
    }

    public String getAuxDataString() {
        return getSecondPart();
    }

    public String getIv() {
        return getSecondPart();
    }

    /**
     * Text forms of the stored parts: Base64 broken into lines (the default, used by the older and the secondary
     * entries) or Base64 on one line (the main entries). Both forms read back the same way.
     */
    public enum Algorithm {
        DEFAULT(Base64.DEFAULT),
        SECONDARY(Base64.DEFAULT),
        ALG_SECONDARY(Base64.DEFAULT),
        ENCODED(Base64.NO_WRAP),
        PRIMARY(Base64.NO_WRAP),
        ALG_PRIMARY(Base64.NO_WRAP);

        private final int flags;

        Algorithm(int flags) {
            this.flags = flags;
        }

        public String encode(byte[] bytes) {
            return bytes == null ? null : Base64.encodeToString(bytes, flags);
        }

        public byte[] decode(String text) {
            return text == null ? null : Base64.decode(text, Base64.DEFAULT);
        }
    }
}
