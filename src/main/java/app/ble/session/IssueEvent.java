/*
 * An event that carries only the ISSUE kind and no data.
 */
package app.ble.session;

public final class IssueEvent extends BaseEvent {
    public IssueEvent() {
        super(Event.Kind.ISSUE);
    }
}
