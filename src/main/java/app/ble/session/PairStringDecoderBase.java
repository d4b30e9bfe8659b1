/*
 * Common contract for decoders that reverse a string shift using two key characters.
 */
package app.ble.session;

public abstract class PairStringDecoderBase {

    public abstract String decodePair(String data, char delta, char delta2);
}
