/*
 * Empty final class with no members, state or behaviour.
 */
package app.ble.session;

public final class Marker {
}
