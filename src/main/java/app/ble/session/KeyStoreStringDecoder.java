package app.ble.session;

/**
 * Hidden strings of {@link KeyStoreEncryptedStorage}; hands on to {@link TextCodec}.
 */
public final class KeyStoreStringDecoder {

    private KeyStoreStringDecoder() {
    }

    public static String decodeSimple(String input, char mod, char select) {
        return TextCodec.decodeSimple(input, mod, select);
    }

    public static String decodeText(String input, char mod1, char mod2, char select) {
        return TextCodec.decodeText(input, mod1, mod2, select);
    }
}
