/*
 * Contract for components that can be started and asked whether they are active.
 */
package app.ble.session;

public interface Controllable {
    void start();
    boolean isActive();
}
