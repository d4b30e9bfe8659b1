/*
 * Contract for turning one sequence of events into another.
 */
package app.ble.session;

public interface EventTransformer {
    Iterable<Event> transform(Iterable<? extends Event> iterable);
}
