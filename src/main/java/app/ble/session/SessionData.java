package app.ble.session;

import kotlin.jvm.internal.Intrinsics;

public class SessionData implements AkeConfig {
    private final byte[] data;
    private final AkeConfig.Defaults keys;

    public SessionData(byte[] data, AkeConfig.Defaults keys) {
        Intrinsics.checkParameterIsNotNull(data, TextCodec.decodeText("", '\u0089', 'J', '\u0003'));
        Intrinsics.checkParameterIsNotNull(keys, TextCodec.decodeSimple("", 'h', '\u0004'));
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
