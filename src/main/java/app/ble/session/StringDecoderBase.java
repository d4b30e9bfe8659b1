/*
 * Contract for decoders that turn a string and one key character into a decoded string.
 */
package app.ble.session;

public abstract class StringDecoderBase {

    public abstract String decodeString(String value, char key);
}
