/*
 * Defines an event that carries no data of its own; its only content is the DEFAULT_LISTING kind,
 * passed to BaseEvent's constructor.
 */
package app.ble.session;

public final class DefaultListing extends BaseEvent
{
    public DefaultListing()
    {
        super(Event.Kind.DEFAULT_LISTING);
    }
}
