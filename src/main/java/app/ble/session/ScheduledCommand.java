package app.ble.session;

/**
 * A command to be written to the lock after a delay.
 */
public interface ScheduledCommand extends Runnable {
}
