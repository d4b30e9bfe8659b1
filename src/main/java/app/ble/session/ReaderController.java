package app.ble.session;

import android.content.Context;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BluetoothMode;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.util.ScreenOnOffReceiver;
import com.assaabloy.mobilekeys.api.hce.NfcParameters;
import com.assaabloy.mobilekeys.api.hce.NfcSupportHelper;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ReaderController implements ScreenOnOffReceiver.ScreenOnOffListener, BluetoothModeNotifier.ModeListener, ReaderListener {
   private final Context context;
   private final ScanConfiguration scanConfiguration;
   private final LooperHandlerThread executor;
   private BleReaderManager peripheralController;
   private AppComponent centralController;
   private final MobileKeys mobileKeys;
   private ScreenOnOffReceiver screenReceiver;
   private ReaderParams readerParams;

   public ReaderController(Context context, ScanConfiguration scanConfiguration, LooperHandlerThread executor, MobileKeys mobileKeys) {
      Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeSimple("", '6', '\u0005'));
      Intrinsics.checkParameterIsNotNull(scanConfiguration, TextCodec.decodeText("", 'g', '\u00c6', '\u0003'));
      Intrinsics.checkParameterIsNotNull(executor, TextCodec.decodeText("", '{', '\u00ff', '\u0000'));
      Intrinsics.checkParameterIsNotNull(mobileKeys, TextCodec.decodeSimple("", 'y', '\u0004'));
      this.context = context;
      this.scanConfiguration = scanConfiguration;
      this.executor = executor;
      this.mobileKeys = mobileKeys;
      this.readerParams = new ReaderParams(null, 1, null);
   }

   public static final void access$setCentralController$p(ReaderController controller, AppComponent centralController) {
      controller.centralController = centralController;
   }

   public static final Context getContext(ReaderController controller) {
      return controller.context;
   }

   public static void enterModeDefault(ReaderController controller, BluetoothMode mode, boolean rescan, int mask, Object marker) {
      if ((mask & 1) != 0) {
         mode = controller.getBluetoothMode();
         Intrinsics.checkExpressionValueIsNotNull(mode, TextCodec.decodeSimple("", ',', '\u0004'));
      }

      controller.enterMode(mode, (mask & 2) != 0 ? true : rescan);
   }

   private final boolean canUseNfcWithScreenOff() {
      return this.getNfcParameters().attemptNfcWithScreenOff();
   }

   private final boolean canAttemptNfc() {
      return this.getNfcParameters().attemptNfcPredicate().attemptNfc();
   }

   public static final LooperHandlerThread access$getExecutor$p(ReaderController controller) {
      return controller.executor;
   }

   public static final AppComponent getCentralController(ReaderController controller) {
      AppComponent central = controller.centralController;
      if (central == null) {
         Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeSimple("", '(', '\u0005'));
      }

      return central;
   }

   public static void runModeWithCallbackDefault(ReaderController controller, BluetoothMode mode, boolean rescan, Function0 callback, int mask, Object marker) {
      if ((mask & 1) != 0) {
         mode = controller.getBluetoothMode();
         Intrinsics.checkExpressionValueIsNotNull(mode, TextCodec.decodeSimple("", '\u00ef', '\u0004'));
      }

      controller.runModeWithCallback(mode, (mask & 2) != 0 ? true : rescan, (mask & 4) != 0 ? null : callback);
   }

   private final BluetoothMode getBluetoothMode() {
      return this.scanConfiguration.bluetoothMode();
   }

   @Override
   public void onConnecting() {
      if (this.getBluetoothMode() == BluetoothMode.DUAL) {
         BleReaderManager peripheral = this.peripheralController;
         if (peripheral == null) {
            Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeSimple("", '+', '\u0005'));
         }

         // Start the peripheral side when NFC cannot be used right now
         if (!peripheral.hasActiveDeviceReader() && (!NfcSupportHelper.isNfcHceEnabled(this.context) || !this.canAttemptNfc() || !this.canUseNfcWithScreenOff() && !DeviceScreenUtils.isScreenOn(this.context))) {
            peripheral = this.peripheralController;
            if (peripheral == null) {
               Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeText("", 'X', '8', '\u0002'));
            }

            if (!peripheral.isScanRequested()) {
               peripheral = this.peripheralController;
               if (peripheral == null) {
                  Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeText("", 'q', '\u00cc', '\u0000'));
               }

               peripheral.startScan(this.context, this.scanConfiguration);
            }

            peripheral = this.peripheralController;
            if (peripheral == null) {
               Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeSimple("", '\u00fb', '\u0002'));
            }

            if (!peripheral.isStarted()) {
               peripheral = this.peripheralController;
               if (peripheral == null) {
                  Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeText("", '\u00f8', '-', '\u0000'));
               }

               peripheral.start();
            }
         }
      }

   }

   @Override
   public void onConnected() {
   }

   @Override
   public void onDisconnected() {
      if (this.getBluetoothMode() == BluetoothMode.DUAL) {
         BleReaderManager peripheral = this.peripheralController;
         if (peripheral == null) {
            Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeSimple("", '\u00f0', '\u0002'));
         }

         if (peripheral.hasActiveDeviceReader()) {
            peripheral = this.peripheralController;
            if (peripheral == null) {
               Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeText("", '\u000e', '\u00bc', '\u0000'));
            }

            BleReaderManager.postAction$default(peripheral, null, 1, null);
         }
      }

   }

   @Override
   public void onError() {
   }

   @Override
   public void onReset() {
      if (this.getBluetoothMode().central) {
         AppComponent central = this.centralController;
         if (central == null) {
            Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeText("", '0', '1', '\u0001'));
         }

         central.reset();
      }

      if (this.getBluetoothMode().peripheral) {
         if (this.getBluetoothMode() == BluetoothMode.DUAL) {
            BleReaderManager peripheral = this.peripheralController;
            if (peripheral == null) {
               Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeSimple("", '\u00f6', '\u0003'));
            }

            BleReaderManager.postAction$default(peripheral, null, 1, null);
         } else {
            BleReaderManager peripheral = this.peripheralController;
            if (peripheral == null) {
               Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeSimple("", 'A', '\u0003'));
            }

            peripheral.stopConnectionAndActiveDevice();
         }
      }

   }

   @Override
   public void onScreenOff() {
      if (this.getBluetoothMode() == BluetoothMode.DUAL) {
         BleReaderManager peripheral = this.peripheralController;
         if (peripheral == null) {
            Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeSimple("", 'x', '\u0004'));
         }

         if (!peripheral.hasActiveDeviceReader() && NfcSupportHelper.isNfcHceEnabled(this.context) && this.canAttemptNfc() && !this.canUseNfcWithScreenOff()) {
            AppComponent central = this.centralController;
            if (central == null) {
               Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeText("", '\u00cf', '\u00d7', '\u0002'));
            }

            if (central.isRunning()) {
               peripheral = this.peripheralController;
               if (peripheral == null) {
                  Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeSimple("", '\u008e', '\u0002'));
               }

               if (!peripheral.isScanRequested()) {
                  peripheral = this.peripheralController;
                  if (peripheral == null) {
                     Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeSimple("", '\u00fd', '\u0003'));
                  }

                  peripheral.startScan(this.context, this.scanConfiguration);
               }

               peripheral = this.peripheralController;
               if (peripheral == null) {
                  Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeSimple("", '\u0002', '\u0004'));
               }

               if (!peripheral.isStarted()) {
                  peripheral = this.peripheralController;
                  if (peripheral == null) {
                     Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeText("", '.', 'y', '\u0002'));
                  }

                  peripheral.start();
               }
            }
         }
      }

   }

   @Override
   public void onScreenOn() {
      if (this.getBluetoothMode() == BluetoothMode.DUAL && NfcSupportHelper.isNfcHceEnabled(this.context) && this.canAttemptNfc()) {
         BleReaderManager peripheral = this.peripheralController;
         if (peripheral == null) {
            Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeText("", '\u0007', '\u00aa', '\u0002'));
         }

         BleReaderManager.postAction$default(peripheral, null, 1, null);
      }

   }

   @Override
   public void onModeChanged(BluetoothMode oldMode, BluetoothMode newMode) {
      Intrinsics.checkParameterIsNotNull(oldMode, TextCodec.decodeText("", '6', 'N', '\u0003'));
      Intrinsics.checkParameterIsNotNull(newMode, TextCodec.decodeText("", '\u00b8', 'Y', '\u0003'));
      if (oldMode != newMode) {
         if (oldMode == BluetoothMode.CENTRAL && newMode == BluetoothMode.DUAL) {
            this.setupControllers(BluetoothMode.PERIPHERAL);
            this.executor.sendMessage(new PeripheralModeStarter(this));
         } else if (oldMode == BluetoothMode.DUAL && newMode == BluetoothMode.CENTRAL) {
            runModeWithCallbackDefault(this, BluetoothMode.PERIPHERAL, false, null, 4, null);
         } else {
            runModeWithCallbackDefault(this, oldMode, false, null, 6, null);
            this.refreshMode();
            this.reapplyMode();
         }
      }

   }

   public final void refreshMode() {
      BluetoothMode mode = this.getBluetoothMode();
      Intrinsics.checkExpressionValueIsNotNull(mode, TextCodec.decodeSimple("", '\u000e', '\u0003'));
      this.setupControllers(mode);
      BluetoothMode currentMode = this.getBluetoothMode();
      Intrinsics.checkExpressionValueIsNotNull(currentMode, TextCodec.decodeSimple("", '\u00a4', '\u0005'));
      this.activateMode(currentMode);
   }

   public final void reapplyMode() {
      BluetoothMode mode = this.getBluetoothMode();
      Intrinsics.checkExpressionValueIsNotNull(mode, TextCodec.decodeText("", '/', 'L', '\u0003'));
      this.enterMode(mode, true);
   }

   public final BleReaderManager createPeripheralController(LooperHandlerThread handler, MobileKeys keys) {
      Intrinsics.checkParameterIsNotNull(handler, TextCodec.decodeText("", '\u00e2', 'q', '\u0001'));
      Intrinsics.checkParameterIsNotNull(keys, TextCodec.decodeSimple("", '\u0014', '\u0003'));
      return new BleReaderManager(handler, new ReaderFactory(), new ProtocolFactory(false), new SeosSession(keys, Session2.DEFAULT), this.readerParams);
   }

   public final AppComponent createCentralController(LooperHandlerThread handler, MobileKeys keys) {
      Intrinsics.checkParameterIsNotNull(handler, TextCodec.decodeSimple("", '|', '\u0002'));
      Intrinsics.checkParameterIsNotNull(keys, TextCodec.decodeText("", '\u00c3', ' ', '\u0000'));
      return new AppComponent(
              handler,
              this,
              new BleScannerFactory(),
              new BleConnectorFactory(),
              new ProtocolFactory(false),
              new SeosSession(keys, Session2.DEFAULT),
              this.readerParams);
   }

   public final void setupControllers(BluetoothMode mode) {
      Intrinsics.checkParameterIsNotNull(mode, TextCodec.decodeText("", '\u00ed', '\u00d7', '\u0003'));
      if (mode.central) {
         this.centralController = this.createCentralController(this.executor, this.mobileKeys);
      }

      if (mode.peripheral) {
         this.peripheralController = this.createPeripheralController(this.executor, this.mobileKeys);
         if (this.getBluetoothMode() == BluetoothMode.DUAL) {
            ScreenOnOffReceiver receiver = new ScreenOnOffReceiver(this, this.context);
            receiver.register();
            this.screenReceiver = receiver;
         }
      }

   }

   public final void activateMode(BluetoothMode mode) {
      Intrinsics.checkParameterIsNotNull(mode, TextCodec.decodeText("", 'h', '9', '\u0000'));
      if (mode.central) {
         AppComponent central = this.centralController;
         if (central == null) {
            Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeSimple("", '\u00cc', '\u0004'));
         }

         central.startScan(this.context, this.scanConfiguration);
      }

      if (mode.peripheral && mode == BluetoothMode.PERIPHERAL) {
         BleReaderManager peripheral = this.peripheralController;
         if (peripheral == null) {
            Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeText("", '\u00f6', '\u008a', '\u0003'));
         }

         peripheral.startScan(this.context, this.scanConfiguration);
      }

   }

   public final void enterMode(BluetoothMode mode, boolean rescan) {
      Intrinsics.checkParameterIsNotNull(mode, TextCodec.decodeSimple("", 'u', '\u0002'));
      if (rescan) {
         this.scanConfiguration.setListener(this);
      }

      if (mode.central) {
         AppComponent central = this.centralController;
         if (central == null) {
            Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeText("", '\u0013', '\u00ef', '\u0000'));
         }

         central.start();
      } else {
         BleReaderManager peripheral = this.peripheralController;
         if (peripheral == null) {
            Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeSimple("", '\u00e4', '\u0004'));
         }

         peripheral.start();
      }

   }

   public final void runModeWithCallback(BluetoothMode mode, boolean rescan, Function0<Unit> callback) {
      try {
         Intrinsics.checkParameterIsNotNull(mode, TextCodec.decodeSimple("", '\u00bb', '\u0000'));
         ScreenOnOffReceiver receiver = this.screenReceiver;
         if (receiver != null) {
            receiver.unRegister();
         }

         if (rescan) {
            this.scanConfiguration.clearListener();
         }

         // One permit per active side; each side releases its permit once stopped
         List list = CollectionsKt.listOf(new Boolean[]{Boolean.valueOf(mode.peripheral), Boolean.valueOf(mode.central)});
         int counter;
         if (list instanceof Collection && list.isEmpty()) {
            counter = 0;
         } else {
            Iterator iterator = list.iterator();
            counter = 0;
            while (iterator.hasNext()) {
               if ((Boolean) iterator.next() && ++counter < 0) {
                  CollectionsKt.throwCountOverflow();
               }
            }
         }

         Semaphore semaphore = new Semaphore(counter);
         if (mode.central) {
            semaphore.acquire();
            AppComponent central = this.centralController;
            if (central == null) {
               Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeSimple("", '|', '\u0000'));
            }

            central.stop(new SemaphoreReleaser2(semaphore));
         }

         if (mode.peripheral) {
            semaphore.acquire();
            BleReaderManager peripheral = this.peripheralController;
            if (peripheral == null) {
               Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeSimple("", '\u009c', '\u0004'));
            }

            peripheral.stop(new SemaphoreReleaser(semaphore));
         }

         if (callback != null) {
            ServiceLookupKt.runInBackground(new SemaphoreAcquireTask(this, semaphore, counter, callback));
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }

   }

   public final NfcParameters getNfcParameters() {
      MobileKeysApi instance = MobileKeysApi.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(instance, TextCodec.decodeSimple("", '\u00d9', '\u0002'));
      ReaderConnectionController readerConnectionController = instance.getReaderConnectionController();
      Intrinsics.checkExpressionValueIsNotNull(readerConnectionController, TextCodec.decodeText("", '\u00fb', '\'', '\u0000'));
      NfcParameters nfcParameters = readerConnectionController.getNfcParameters();
      Intrinsics.checkExpressionValueIsNotNull(nfcParameters, TextCodec.decodeSimple("", '\u00d2', '\u0002'));
      return nfcParameters;
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public static final class ReaderParams {
      private FilteredReaderFactory params;

      @Override
      public String toString() {
         return new StringBuilder(TextCodec.decodeSimple("", 'j', '\u0001'))
                 .append(this.params).append(TextCodec.decodeText("", '@', '\u001e', '\u0001')).toString();
      }

      @Override
      public int hashCode() {
         FilteredReaderFactory params = this.params;
         return params != null ? params.hashCode() : 0;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof ReaderParams) {
               ReaderParams otherParams = (ReaderParams) other;
               if (Intrinsics.areEqual(this.params, otherParams.params)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      public ReaderParams(FilteredReaderFactory params) {
         this.params = params;
      }

      public ReaderParams(FilteredReaderFactory params, int mask, DefaultConstructorMarker marker) {
         this((mask & 1) != 0 ? null : params);
      }

      public final FilteredReaderFactory getParamsValue() {
         return this.params;
      }

      public final void setParams(FilteredReaderFactory params) {
         this.params = params;
      }

      public final FilteredReaderFactory component1() {
         return this.params;
      }

      public final ReaderParams copy(FilteredReaderFactory params) {
         return new ReaderParams(params);
      }

      public static ReaderParams copy$default(ReaderParams original, FilteredReaderFactory params, int mask, Object marker) {
         return original.copy((mask & 1) != 0 ? original.params : params);
      }

      public ReaderParams() {
         this(null, 1, null);
      }
   }
}
