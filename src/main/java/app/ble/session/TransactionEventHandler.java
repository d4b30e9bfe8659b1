package app.ble.session;

import java.util.List;

/**
 * The first of the event transformers that the SDK's event manager runs: events of a transaction are handed on as
 * they are.
 */
public final class TransactionEventHandler implements Converter {

    @Override
    public Event map(Event event) {
        return event;
    }

    @Override
    public List<Event> mapAll(Iterable<? extends Event> events) {
        return Converter.ConverterDefaults.mapAll(this, events);
    }

    @Override
    public Iterable<Event> transform(Iterable<? extends Event> events) {
        return mapAll(events);
    }
}
