/*
 * An event of kind EMPTY carrying an empty parameter map.
 */
package app.ble.session;

public final class EmptyEvent extends BaseEvent{
    public EmptyEvent(){
        super(Kind.EMPTY);
    }
}
