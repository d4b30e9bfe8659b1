/*
 * Starts a sync by dispatching a ConnectionFactory, built from the secure element and this
 * scheduler, through the session source. requestSync skips the start when the last attempt is
 * under five seconds old. If the listener is not ready, the scheduler hands itself as an Action to
 * onConnected, and perform later runs the sync and calls onDisconnected. A failed dispatch clears
 * the attempt time so the next request is not throttled.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThrottledSyncScheduler implements MobileKeysCallback, Action {
  private static final Logger log = LoggerFactory.getLogger(ThrottledSyncScheduler.class);
  private static final long RETRY_INTERVAL_MS = 5000L;

  private final SessionSource handler;
  private final SessionListener monitor;
  private final SeosSecureElement session;
  private long lastAttemptTime = 0L;

  public ThrottledSyncScheduler(SessionSource handler, SessionListener monitor, SeosSecureElement session) {
    this.handler = handler;
    this.monitor = monitor;
    this.session = session;
  }

  private void startSync() {
    if (monitor.isReady()) {
      runSync();
    } else {
      monitor.onConnected(this);
    }
  }

  /**
   * lastAttemptTime starts at 0, so the first request passes. With an attempt at 10000 ms, a
   * request at 13000 is skipped (3000 < 5000), while one at 15000 proceeds.
   */
  private boolean isWithinInterval() {
    return currentTime() - lastAttemptTime < RETRY_INTERVAL_MS;
  }

  @Override
  public void handleMobileKeysTransactionCompleted() {
  }

  @Override
  public void handleMobileKeysTransactionFailed(MobileKeysException error) {
  }

  public void requestSync() {
    if (!isWithinInterval()) {
      startSync();
    }
  }

  private void runSync() {
    try {
      // The time is recorded before dispatching, so a request arriving during the dispatch is
      // already throttled.
      lastAttemptTime = currentTime();
      handler.dispatchEvent(new ConnectionFactory(session, this));
    } catch (Exception e) {
      lastAttemptTime = 0L;
    }
  }

  @Override
  public void perform() {
    runSync();
    monitor.onDisconnected();
  }

  /**
   * Unlike requestSync, this ignores the five-second interval.
   */
  public void restartSync() {
    startSync();
  }

  public long currentTime() {
    return System.currentTimeMillis();
  }
}
