/*
 * Declares one operation that takes no arguments and returns nothing.
 */
package app.ble.session;

public interface Action {

    void perform();

}
