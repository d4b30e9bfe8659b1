/*
 * An event of kind UPDATE with no data of its own.
 */
package app.ble.session;

public final class UpdateEvent extends BaseEvent {
    public UpdateEvent() {
        super(Event.Kind.UPDATE);
    }
}
