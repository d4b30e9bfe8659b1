/*
 * Declares operations to post, delay, cancel and query runnables on a message loop, plus queries
 * reporting whether that loop is idle, running or stopped.
 */
package app.ble.session;

public interface LooperHandle {
    boolean cancel(Runnable runnable);

    boolean hasCallbacks(Runnable runnable);

    boolean isIdle();

    boolean isRunning();

    boolean isStopped();

    boolean postAtFront(Runnable runnable);

    boolean postAtTime(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delay);

    boolean postDelayedAtFront(Runnable runnable, long delay);

    boolean removeCallbacks(Runnable runnable);

    boolean sendMessage(Runnable runnable);
}
