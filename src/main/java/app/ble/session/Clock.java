/*
 * Source of the current time as a long, read through getTime.
 */
package app.ble.session;

public interface Clock {
  long getTime();

}
