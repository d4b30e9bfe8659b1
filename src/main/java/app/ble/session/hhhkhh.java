package app.ble.session;

/**
 * Hidden strings of {@link KeyStoreEncryptedStorage}; hands on to {@link TextCodec}.
 */
public final class hhhkhh {

    private hhhkhh() {
    }

    public static String bd0064d0064ddd(String input, char mod, char select) {
        return TextCodec.decodeSimple(input, mod, select);
    }

    public static String b0064dd0064ddd(String input, char mod1, char mod2, char select) {
        return TextCodec.decodeText(input, mod1, mod2, select);
    }
}
