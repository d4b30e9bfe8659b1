package app.ble.session;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BleEventLogger implements BleEventListener {
    private final Logger logger;
    private final String tag;

    public BleEventLogger() {
        Logger classLogger = LoggerFactory.getLogger(BleEventLogger.class);
        Intrinsics.checkExpressionValueIsNotNull(classLogger, TextCodec.decodeSimple("", '^', '\u0004'));
        logger = classLogger;
        tag = TextCodec.decodeSimple("", '\u00ac', '\u0005');
    }

    @Override
    public void onStateChanged(String str) {
        Intrinsics.checkParameterIsNotNull(str, TextCodec.decodeSimple("", '\u00cd', '\0'));
    }

    @Override
    public void onActionReceived(String str, Intent intent) {
        Intrinsics.checkParameterIsNotNull(str, TextCodec.decodeText("", 'c', '\u00f1', '\u0001'));
        Intrinsics.checkParameterIsNotNull(intent, TextCodec.decodeText("", '\u00be', 'X', '\0'));
    }

    public final Logger getLogger() {
        return logger;
    }

    @Override
    public void onBroadcastReceived(String str, Intent intent) {
        Intrinsics.checkParameterIsNotNull(str, TextCodec.decodeSimple("", '^', '\u0004'));
    }

    public final String getTag() {
        return tag;
    }
}
