/*
 * Starts a scan for a session by cancelling pending work, clearing the scan callback, recording
 * the start time, and then asking the active scan controller for an immediate run.
 */
package app.ble.session;

import android.os.SystemClock;

public final class SessionStartTask implements Runnable {
   public SessionStartTask(BleReaderManager session) {
      this.session = session;
   }

   public final void run() {
      BleReaderManager.cancelPending(this.session);
      BleScanController scanController = BleReaderManager.getRequiredActiveDevice(this.session);
      BleReaderManager.setScanCallback(this.session, null);
      // The time is recorded before scheduleImmediate, so it is already set when the scan begins.
      BleReaderManager.setLastScanTime(this.session, SystemClock.elapsedRealtime());
      scanController.scheduleImmediate();
   }

   public final BleReaderManager session;
}
