package app.ble.session;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoggingConverter implements Converter {
    private final Logger logger;

    @Override
    public List<Event> mapAll(Iterable<? extends Event> events) {
        Intrinsics.checkParameterIsNotNull(events, StringDecoder.decodeWithOffset("", '_', '\u007f', '\0'));
        return Converter.ConverterDefaults.mapAll(this, events);
    }

    @Override
    public Event map(Event event) {
        Intrinsics.checkParameterIsNotNull(event, StringDecoder.decodeWithOffset("", '9', '\u009f', '\u0001'));
        String message = StringDecoder.decodeWithOffset("", '\u008a', '9', '\u0002')
                + event.getType().getLabel() + event.getParams();
        return event;
    }

    @Override
    public Iterable transform(Iterable events) {
        return mapAll(events);
    }

    public final Logger getLogger() {
        return this.logger;
    }

    public LoggingConverter() {
        Logger logger = LoggerFactory.getLogger(LoggingConverter.class);
        if (logger == null) {
            Intrinsics.throwNpe();
        }

        this.logger = logger;
    }
}
