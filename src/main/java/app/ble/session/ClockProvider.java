/*
 * Implements Clock by answering getTime with MonotonicClock.monotonicMillis() and keeping no
 * state.
 */
package app.ble.session;

public final class ClockProvider implements Clock {
	@Override
	public long getTime() {
		return MonotonicClock.monotonicMillis();
	}
}
