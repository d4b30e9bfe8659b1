/*
 * An event whose kind is always Event.Kind.REVOKE; it takes no other data.
 */
package app.ble.session;

public final class RevokeEvent extends BaseEvent {
    public RevokeEvent() {
        super(Event.Kind.REVOKE);
    }
}
