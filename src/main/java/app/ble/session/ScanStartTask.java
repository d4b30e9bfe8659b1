/*
 * Runs the setup of a BLE reader session for a BleReaderManager, reaching its state only through
 * the manager's static accessors. It first clears the scan-requested and reconnect flags and
 * stores the context and configuration, then builds a report provider from the SDK's current scan
 * configuration, followed by an advertiser, a result forwarder and a reader, and finally registers
 * receivers for mode and Bluetooth state changes. The steps are ordered because later ones read
 * back values the earlier ones stored, such as the report provider and the handler thread.
 */
package app.ble.session;

import android.content.Context;

import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BluetoothStateChangeReceiver;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ScanStartTask implements Runnable {

   /**
    * Only captures the manager and arguments; no setup happens until run is called.
    */
   public ScanStartTask(BleReaderManager owner, Context localContext, ScanConfiguration config) {
      super();

      this.owner = owner;
      this.localContext = localContext;
      this.config = config;
   }

   @Override
   public final void run() {
      BleReaderManager.setScanRequested(owner, false);

      BleReaderManager.setContext(owner, localContext);
      BleReaderManager.setReconnectPending(owner, false);

      // The passed configuration is stored on the manager, while the lock service codes below come
      // from the SDK controller's own scan configuration instead.
      BleReaderManager.setConfiguration(owner, config);

      // listener, owner, holder, target, filter and receiverHolder below all refer to the same
      // manager.
      BleReaderManager listener = owner;
      MobileKeysApi service = MobileKeysApi.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(service, TextCodec.decodeSimple("", (char)92, (char)1));
      ReaderConnectionController controller = service.getReaderConnectionController();
      Intrinsics.checkExpressionValueIsNotNull(controller, TextCodec.decodeText("", (char)20, (char)182, (char)2));
      ScanConfiguration config = controller.getScanConfiguration();

      // Only the keys of the lock service code map are kept, copied into a list for OpeningConfig.
      List keys = CollectionsKt.toList(config.lockServiceCodeUuids().keySet());
      BleReaderManager.setReportProvider(listener, new OpeningConfig(keys));

      BleReaderManager owner = listener;
      // The advertiser reads back the report provider stored just above, so that step must come
      // first.
      BleReaderManager.setScanController(listener,
              new BleAdvertiser(
                    localContext, BleReaderManager.getHandlerThread(owner), BleReaderManager.getReportProvider(owner),
                    listener));

      BleReaderManager holder = listener;
      DispatcherProvider provider = BleReaderManager.getDispatcherProvider(holder);
      // Without a dispatcher provider the run stops here with a NullPointerException, before any
      // reader or receiver is created.
      if(provider==null)Intrinsics.throwNpe();

      ResultSink sink = provider.getDispatcher();
      Intrinsics.checkExpressionValueIsNotNull(sink, TextCodec.decodeSimple("", (char)242, (char)1));

      BleReaderManager target = listener;
      ReportSink forwarder = new ReportSink(sink);
      BleReaderManager.setResultHandler(holder, forwarder);

      BleController bleController = BleReaderManager.getGattFactory(target).createReader(
              BleReaderManager.getHandlerThread(target), localContext, target,
              BleReaderManager.getReportProvider(owner));

      // The reader is restarted before it is stored, so the manager's controller is set only after
      // restart has returned.
      bleController.restart();
      BleReaderManager.setController(target, bleController);

      BleReaderManager filter = target;
      Context context = localContext;
      ModeChangeReceiver receiver = new ModeChangeReceiver(context, filter);
      // Each receiver is registered before it is stored, so the manager only holds receivers that
      // have been registered.
      receiver.register();
      BleReaderManager.setModeReceiver(filter, receiver);

      BleReaderManager receiverHolder = target;
      BluetoothStateChangeReceiver stateReceiver = new BluetoothStateChangeReceiver(
              receiverHolder, localContext);
      stateReceiver.register();
      BleReaderManager.setStateReceiver(receiverHolder, stateReceiver);
   }

   public final BleReaderManager owner;
   public final Context localContext;
   public final ScanConfiguration config;
}
