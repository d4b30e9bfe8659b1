/*
 * Runs the teardown for a BleReaderManager session. It always unregisters any mode and Bluetooth
 * state receivers first. When there is no reader session, or the scheduler is not owned by its
 * device, it restarts device tasks, cancels pending work, stops the controller and runs one
 * completion. Otherwise it either only cancels pending work, or defers onComplete as the scan
 * callback and marks a reconnect as pending.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.BluetoothStateChangeReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SessionCleanupTask implements Runnable {
   public final BleReaderManager session;
   public final Function0 onComplete;

   public SessionCleanupTask(BleReaderManager session, Function0 completion) {
      this.session = session;
      this.onComplete = completion;
   }

   public final void run() {
      // Each receiver is unregistered only if it exists, so a manager that never registered one is
      // handled.
      ModeChangeReceiver modeReceiver = BleReaderManager.getModeReceiver(this.session);
      if(modeReceiver != null) {
         modeReceiver.unregister();
      }

      BluetoothStateChangeReceiver stateReceiver = BleReaderManager.getBluetoothReceiver(this.session);
      if(stateReceiver != null) {
         stateReceiver.unRegister();
      }

      BleReaderManager.ReaderSession2 readerSession = BleReaderManager.getReaderSession(this.session);
      // Full teardown happens when there is no reader session or the scheduler's isOwnedBy check
      // fails for that session's device.
      if(readerSession == null || !BleReaderManager.getTaskScheduler(this.session).isOwnedBy(readerSession.getDevice())) {
         if(BleReaderManager.getActiveDevice(this.session) != null) {
            BleReaderManager.getRequiredActiveDevice(this.session).startTasks();
         }

         BleReaderManager.cancelPending(this.session);
         BleController readView = BleReaderManager.getController(this.session);
         if(readView != null) {
            readView.stop();;
            BleReaderManager.setController(this.session, null);
         }

         // A stored pending action takes the place of onComplete, so at most one of the two runs
         // here.
         Function0 pendingAction2 = BleReaderManager.getPendingAction(this.session);
         if(pendingAction2 != null) {
            pendingAction2.invoke();
         } else {
            Function0 completion = this.onComplete;
            Unit unitCheck;
            if(completion != null) {
               unitCheck = (Unit)completion.invoke();
            }
         }

         // Both flags are cleared last, after the completion has run.
         BleReaderManager.setReconnectPending(this.session, false);
         BleReaderManager.setScanRequested(this.session, false);
      } else if(BleReaderManager.isReconnectPending(this.session)) {
         BleReaderManager.cancelPending(this.session);
      } else {
         BleReaderManager.cancelPending(this.session);
         BleReaderManager.setReconnectPending(this.session, true);
         // onComplete is stored rather than run, so it fires later through the scan callback.
         BleReaderManager.setScanCallback(this.session, this.onComplete);
      }

   }
}
