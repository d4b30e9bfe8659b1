/*
 * Picks a concrete implementation by type byte: TYPE_STREAM gives StreamCipherEngine and TYPE_AES
 * gives SecureRandomSource. Any other byte raises CipherError 0x03. Subclasses implement update
 * and doFinal over a slice of a byte array.
 */
package app.ble.session;

public abstract class CipherFactory {

    public static final byte TYPE_STREAM = 0x01;
    public static final byte TYPE_AES = 0x02;

    public static final CipherFactory create(byte type) {
        CipherFactory impl = null;
        switch (type) {
            case TYPE_STREAM:
                impl = new StreamCipherEngine();
                break;

            case TYPE_AES:
                impl = new SecureRandomSource();
                break;

            default:
                CipherError.fail((short) 0x03);
                break;
        }

        return impl;
    }

    public abstract void update(byte[] inputData, short offset, short length);

    public abstract void doFinal(byte[] inputData, short offset, short length);
}
