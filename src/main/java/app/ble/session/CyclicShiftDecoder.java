package app.ble.session;

/**
 * One of the shift decoders that CipherDispatcher selects from; written only so that it compiles: it hands on to
 * TextCodec.
 */
public class CyclicShiftDecoder extends StringDecoderBase {

    @Override
    public String decodeString(String value, char key) {
        return TextCodec.decodeSimple(value, key, '\0');
    }
}
