package app.ble.session;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoggingKt {
    public static final <T> Logger createLogger(T $this$createLogger) {
        Intrinsics.reifiedOperationMarker(4, TextCodec.decodeText("", 't', 'ñ', '\u0002'));
        return LoggerFactory.getLogger(Object.class.getSimpleName() + "" + identityHashString($this$createLogger));
    }

    public static final <T> Logger createRootLogger(T $this$createRootLogger) {
        Intrinsics.reifiedOperationMarker(4, TextCodec.decodeSimple("", '¢', '\u0004'));
        Logger logger = LoggerFactory.getLogger(Object.class);
        if (logger == null) {
            Intrinsics.throwNpe();
        }
        return logger;
    }

    public static final <T> String identityHashString(T $this$identityHashString) {
        return formatHashCode(System.identityHashCode($this$identityHashString));
    }

    public static final String formatHashCode(int $this$formatHashCode) {
        String unsignedLongString = Long.toString(((long) $this$formatHashCode) & 4294967295L, CharsKt.checkRadix(16));
        Intrinsics.checkExpressionValueIsNotNull(unsignedLongString, TextCodec.decodeSimple("",
        '\u0002', '\u0001'));
        return StringsKt.padStart(unsignedLongString, 8, '0');
    }
}
