package app.ble.session;

import com.assaabloy.mobilekeys.api.tsm.SetupAkeKey;

import kotlin.e.b.l;

public final class KeySetupKt {
	public static final void setupKey(SetupAkeKey key) {
		l.c(key, TextCodec.decodeText("", 'p', 'ù', '\u0000'));
		key.prepare();
		AkeConfig.Defaults defaults = AkeConfig.Defaults.INSTANCE;
		BlockCipherEngine.setHandler(key);
	}
}
