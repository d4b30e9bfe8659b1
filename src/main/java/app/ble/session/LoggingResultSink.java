package app.ble.session;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoggingResultSink implements ResultSink {
    private final Logger logger;

    public LoggingResultSink() {
        Logger logger2 = LoggerFactory.getLogger(LoggingResultSink.class);
        if (logger2 == null) {
            Intrinsics.throwNpe();
        }
        this.logger = logger2;
    }

    @Override
    public void accept(Event event) {
        Intrinsics.checkParameterIsNotNull(event, TextCodec.decodeText("", '\u009b', '\u00a5', '\0'));
        event.getType().describe();
    }

    @Override
    public void put(String str, int value) {
        Intrinsics.checkParameterIsNotNull(str, TextCodec.decodeSimple("", '\u0003', '\u0002'));
        Integer.valueOf(value);
    }

    @Override
    public void report(Event.Kind kind) {
        Intrinsics.checkParameterIsNotNull(kind, TextCodec.decodeSimple("", '5', '\u0002'));
    }

    @Override
    public void flush() {
    }

    @Override
    public void discard(String str) {
        Intrinsics.checkParameterIsNotNull(str, TextCodec.decodeSimple("", '\u00d9', '\u0004'));
    }
}
