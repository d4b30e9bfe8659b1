package app.ble.session;

import com.assaabloy.mobilekeys.api.tsm.SetupAkeKey;

import kotlin.jvm.internal.Intrinsics;

public final class KeySetupKt {
	public static final void setupKey(SetupAkeKey key) {
		Intrinsics.checkParameterIsNotNull(key, TextCodec.decodeText("", 'p', 'ù', '\u0000'));
		key.prepare();
		AkeConfig.Defaults defaults = AkeConfig.Defaults.INSTANCE;
		BlockCipherEngine.setHandler(key);
	}
}
