/*
 * Represents a BaseEvent whose kind is always Event.Kind.KIND_1.
 */
package app.ble.session;

public final class FirstEvent extends BaseEvent {
    public FirstEvent() {
        super(Event.Kind.KIND_1);
    }
}
