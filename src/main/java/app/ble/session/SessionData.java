package app.ble.session;

import kotlin.e.b.l;

public class SessionData implements AkeConfig {
    private final byte[] data;
    private final AkeConfig.Defaults keys;

    public SessionData(byte[] data, AkeConfig.Defaults keys) {
        l.c(data, TextCodec.decodeText("", '\u0089', 'J', '\u0003'));
        l.c(keys, TextCodec.decodeSimple("", 'h', '\u0004'));
        this.data = data;
        this.keys = keys;
    }

    @Override
    public byte[] getData() {
        return this.data;
    }

    @Override
    public AkeConfig.Defaults getKeys() {
        return this.keys;
    }
}
