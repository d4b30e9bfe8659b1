/*
 * Controllable whose active state is fixed at construction, and whose start does nothing.
 */
package app.ble.session;

public class StaticCondition implements Controllable {
    private final boolean active;
    public StaticCondition(boolean state) {
        this.active = state;
    }
    @Override
    public void start() {

    }

    @Override
    public boolean isActive() {
        return active;
    }
}
