package app.ble.session;

import kotlin.e.b.l;
import kotlin.j.a_2;
import kotlin.j.g;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoggingKt {
    public static final <T> Logger createLogger(T $this$createLogger) {
        l.a(4, TextCodec.decodeText("", 't', 'ñ', '\u0002'));
        return LoggerFactory.getLogger(Object.class.getSimpleName() + "" + identityHashString($this$createLogger));
    }

    public static final <T> Logger createRootLogger(T $this$createRootLogger) {
        l.a(4, TextCodec.decodeSimple("", '¢', '\u0004'));
        Logger logger = LoggerFactory.getLogger(Object.class);
        if (logger == null) {
            l.a();
        }
        return logger;
    }

    public static final <T> String identityHashString(T $this$identityHashString) {
        return formatHashCode(System.identityHashCode($this$identityHashString));
    }

    public static final String formatHashCode(int $this$formatHashCode) {
        String unsignedLongString = Long.toString(((long) $this$formatHashCode) & 4294967295L, a_2.a(16));
        l.a((Object) unsignedLongString, TextCodec.decodeSimple("",
        '\u0002', '\u0001'));
        return g.a(unsignedLongString, 8, '0');
    }
}
