package app.ble.session;

import android.content.Context;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BleSessionReport;
import com.assaabloy.mobilekeys.api.ble.BluetoothMode;
import com.assaabloy.mobilekeys.api.ble.BluetoothStateChangeReceiver;
import com.assaabloy.mobilekeys.api.ble.Device;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.SessionState;
import com.assaabloy.mobilekeys.api.hce.NfcParameters;
import com.assaabloy.mobilekeys.api.hce.NfcSupportHelper;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.TypeCastException;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlin.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BleReaderManager implements BluetoothStateChangeReceiver.BluetoothStateChangedListener, ReaderConnectionListener, ModeChangeReceiver.ModeListener, BleEventListener2, ConnectionCallbacks, SessionListener3 {

   private final LooperHandlerThread handlerThread;
   private final ReaderFactory readerFactory;
   private final ProtocolFactory protocolFactory;
   private final ConfigHolder configHolder;
   private final ReaderController.ReaderParams readerParams;
   private BleController connector;
   private BleScanController scanController;
   private Context context;
   private ReportSink reportSink;
   private final Logger logger;
   private OpeningConfig openingConfig;
   private ScanConfiguration scanConfig;
   private boolean bleActive;
   private ReaderSession2 currentSession;
   private BluetoothStateChangeReceiver bluetoothReceiver;
   private ModeChangeReceiver stateListener;
   private long timeoutMillis;
   private boolean scanRequested;
   private boolean reconnectPending;
   private Function0<Unit> pendingAction;

   public BleReaderManager(LooperHandlerThread handlerThread, ReaderFactory readerFactory, ProtocolFactory protocolFactory, ConfigHolder configHolder, ReaderController.ReaderParams readerParams) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(handlerThread, StringDecoder.decode("", '\u0089', '\u0093', '\0'));
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(readerFactory, StringDecoder.decodeCompact("", '\u00fe', '\0'));
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(protocolFactory, StringDecoder.decodeCompact("", 'X', '\u0002'));
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(configHolder, StringDecoder.decode("", '\u00b9', '\n', '\0'));
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(readerParams, StringDecoder.decodeCompact("", '?', '\0'));
      this.configHolder = configHolder;
      this.readerParams = readerParams;
      Logger logger = LoggerFactory.getLogger(BleReaderManager.class);
      if (logger == null) {
         kotlin.jvm.internal.Intrinsics.throwNpe();
      }
      this.logger = logger;
      this.handlerThread = handlerThread;
      this.readerFactory = readerFactory;
      this.protocolFactory = protocolFactory;
   }

   public static final long getTimeoutMillis(BleReaderManager $this) {
      return $this.timeoutMillis;
   }

   public static final void setLastScanTime(BleReaderManager $this, long timeoutMillis) {
      $this.timeoutMillis = timeoutMillis;
   }

   public static final boolean isScanRequested(BleReaderManager $this) {
      return $this.scanRequested;
   }

   public static final void setScanRequested(BleReaderManager $this, boolean scanRequested) {
      $this.scanRequested = scanRequested;
   }

   public static final Context getContext(BleReaderManager $this) {
      return $this.context;
   }

   public static final void setContext(BleReaderManager $this, Context context) {
      $this.context = context;
   }

   public static final ScanConfiguration getScanConfig(BleReaderManager $this) {
      return $this.scanConfig;
   }

   public static final void setConfiguration(BleReaderManager $this, ScanConfiguration scanConfig) {
      $this.scanConfig = scanConfig;
   }

   public static final boolean isBleActive(BleReaderManager $this) {
      return $this.bleActive;
   }

   public static final void setBleActive(BleReaderManager $this, boolean bleActive) {
      $this.bleActive = bleActive;
   }

   public static final BleController getController(BleReaderManager $this) {
      return $this.connector;
   }

   public static final void setController(BleReaderManager $this, BleController connector) {
      $this.connector = connector;
   }

   public static final void setResultHandler(BleReaderManager $this, ReportSink reportSink) {
      $this.reportSink = reportSink;
   }

   public static final LooperHandlerThread getHandlerThread(BleReaderManager $this) {
      return $this.handlerThread;
   }

   public static final ReaderFactory getGattFactory(BleReaderManager $this) {
      return $this.readerFactory;
   }

   public static final boolean isReconnectPending(BleReaderManager $this) {
      return $this.reconnectPending;
   }

   public static final void setReconnectPending(BleReaderManager $this, boolean reconnectPending) {
      $this.reconnectPending = reconnectPending;
   }

   public static final Function0 getPendingAction(BleReaderManager $this) {
      return $this.pendingAction;
   }

   public static final void setScanCallback(BleReaderManager $this, Function0 pendingAction) {
      $this.pendingAction = pendingAction;
   }

   public static final ModeChangeReceiver getModeReceiver(BleReaderManager $this) {
      return $this.stateListener;
   }

   public static final void setModeReceiver(BleReaderManager $this, ModeChangeReceiver stateListener) {
      $this.stateListener = stateListener;
   }

   public static final BleScanController getActiveDevice(BleReaderManager $this) {
      return $this.scanController;
   }

   public static final BleScanController getRequiredActiveDevice(BleReaderManager $this) {
      BleScanController controller = $this.scanController;
      if (controller == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeCompact("", '4', '\u0002'));
      }

      return controller;
   }

   public static final void setScanController(BleReaderManager $this, BleScanController scanController) {
      $this.scanController = scanController;
   }

   public static final void setRequiredActiveDevice(BleReaderManager $this, BleScanController scanController) {
      $this.scanController = scanController;
   }

   public static final ReportSink getReportSink(BleReaderManager $this) {
      ReportSink sink = $this.reportSink;
      if (sink == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", '9', ':', '\0'));
      }

      return sink;
   }

   public static final OpeningConfig getReportProvider(BleReaderManager $this) {
      OpeningConfig config = $this.openingConfig;
      if (config == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", 'D', '\u00c7', '\0'));
      }

      return config;
   }

   public static final void setReportProvider(BleReaderManager $this, OpeningConfig openingConfig) {
      $this.openingConfig = openingConfig;
   }

   public static final LeaseLock getTaskScheduler(BleReaderManager $this) {
      return $this.getTaskSchedulerOrThrow();
   }

   public static final MobileKeysImpl getDispatcherProvider(BleReaderManager $this) {
      return $this.findMobileKeysImpl();
   }

   public static final Logger getLogger(BleReaderManager $this) {
      return $this.logger;
   }

   public static final ReaderSession2 getReaderSession(BleReaderManager $this) {
      return $this.currentSession;
   }

   public static final BluetoothStateChangeReceiver getBluetoothReceiver(BleReaderManager $this) {
      return $this.bluetoothReceiver;
   }

   public static final void setStateReceiver(BleReaderManager $this, BluetoothStateChangeReceiver bluetoothReceiver) {
      $this.bluetoothReceiver = bluetoothReceiver;
   }

   public static final void setCurrentSession(BleReaderManager $this, ReaderSession2 currentSession) {
      $this.currentSession = currentSession;
   }

   private final MobileKeysImpl findMobileKeysImpl() {
      MobileKeys keys = this.getMobileKeys();
      return keys instanceof MobileKeysImpl ? (MobileKeysImpl) keys : null;
   }

   // True when every reader that supports enhanced tap also prefers an NFC tap.
   private final boolean hasDualModeNfcReaders() {
      ReaderRegistry registry = this.readerParams.getParamsValue();
      if (registry != null) {
         Iterable readers = registry.getReaders();
         if (readers != null) {
            ArrayList<Object> enhancedTapReaders = new ArrayList<>();
            for (Object element : readers) {
               if (((Reader) element).isEnhancedTapSupported()) {
                  enhancedTapReaders.add(element);
               }
            }

            if (!enhancedTapReaders.isEmpty()) {
               Iterator iterator = enhancedTapReaders.iterator();

               while (iterator.hasNext()) {
                  if (!((Reader) iterator.next()).isNfcTapPreferred()) {
                     return false;
                  }
               }
            }

            return true;
         }
      }

      return false;
   }

   private final MobileKeys getMobileKeys() {
      MobileKeysApi api = MobileKeysApi.getInstance();
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(api, StringDecoder.decodeCompact("", '\f', '\0'));
      MobileKeys mobileKeys = api.getMobileKeys();
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mobileKeys, StringDecoder.decode("", 'I', '\u00a5', '\0'));
      return mobileKeys;
   }

   private final LeaseLock getTaskSchedulerOrThrow() {
      MobileKeys keys = this.getMobileKeys();
      if (keys == null) {
         throw new TypeCastException(StringDecoder.decode("", '\u0081', '\u0098', '\u0002'));
      } else {
         LeaseLock scheduler = ((MobileKeysImpl) keys).getTaskScheduler();
         kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(scheduler, StringDecoder.decode("", '\u00ce', ' ', '\u0001'));
         return scheduler;
      }
   }

   private final NfcParameters getNfcParameters() {
      MobileKeysApi api = MobileKeysApi.getInstance();
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(api, StringDecoder.decodeCompact("", '\u00a6', '\0'));
      ReaderConnectionController controller = api.getReaderConnectionController();
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(controller, StringDecoder.decodeCompact("", ';', '\u0001'));
      NfcParameters nfcParameters = controller.getNfcParameters();
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(nfcParameters, StringDecoder.decodeCompact("", '\u00f6', '\u0003'));
      return nfcParameters;
   }

   private final boolean isNfcAttemptEnabled() {
      return this.getNfcParameters().attemptNfcPredicate().attemptNfc();
   }

   @Override
   public void onConnected() {
   }

   @Override
   public void onDisconnected() {
   }

   @Override
   public void onMtuChanged() {
      ScanConfiguration config = this.scanConfig;
      if ((config != null ? config.bluetoothMode() : null) == BluetoothMode.DUAL
            && NfcSupportHelper.isNfcHceEnabled(this.context) && this.isNfcAttemptEnabled() && this.hasDualModeNfcReaders()) {
         postAction$default(this, null, 1, null);
      }
   }

   @Override
   public void onServicesDiscovered() {
   }

   @Override
   public void onTimeout(SessionTimeout timeoutType, long connTimeout) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(timeoutType, StringDecoder.decode("", 'm', ';', '\0'));
      BleController controller = this.connector;
      if (controller != null) {
         controller.setScanning(false);
      }

      ReaderSession2 session = this.currentSession;
      if (session != null) {
         BleSessionReport report = session.getReport();
         if (report != null) {
            report.onTimeout(timeoutType);
         }
      }

      ReaderSession2 readerSession = this.currentSession;
      OpeningType openingType = null;
      OpeningTriggerAction action;
      Reader reader;
      if (readerSession != null && (action = readerSession.getAction()) != null) {
         reader = action.reader();
      } else {
         reader = null;
      }

      ReaderSession2 typeSession = this.currentSession;
      if (typeSession != null) {
         OpeningTriggerAction typeAction = typeSession.getAction();
         if (typeAction != null) {
            openingType = typeAction.openingType();
         }
      }

      this.onReaderConnectionFailed(reader, openingType, OpeningStatus.TIMED_OUT);
   }

   @Override
   public void onBluetoothEnabled() {
      ScanConfiguration config = this.scanConfig;
      if ((config != null ? config.bluetoothMode() : null) == BluetoothMode.PERIPHERAL) {
         BleController controller = this.connector;
         if (controller != null) {
            controller.startBle();
         }

         BleScanController scanner = this.scanController;
         if (scanner != null) {
            if (scanner == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeCompact("", 'w', '\u0005'));
            }
            scanner.scheduleImmediate();
         }
      }

   }

   @Override
   public void onBluetoothDisabling() {
      ScanConfiguration config = this.scanConfig;
      if ((config != null ? config.bluetoothMode() : null) == BluetoothMode.DUAL) {
         postAction$default(this, null, 1, null);
      } else {
         ScanConfiguration currentConfig = this.scanConfig;
         if ((currentConfig != null ? currentConfig.bluetoothMode() : null) == BluetoothMode.PERIPHERAL) {
            BleController controller = this.connector;
            if (controller != null) {
               controller.stopBle();
            }

            BleScanController scanner = this.scanController;
            if (scanner != null) {
               if (scanner == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeCompact("", '\u009d', '\u0002'));
               }
               scanner.startTasks();
            }
         }
      }
   }

   @Override
   public void onBluetoothDisabled() {
   }

   @Override
   public boolean isDeviceAllowed(String address) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(address, StringDecoder.decode("", 'a', '\f', '\u0002'));
      ScanConfiguration config = this.scanConfig;
      if ((config != null ? config.bluetoothMode() : null) == BluetoothMode.DUAL) {
         ReaderRegistry registry = this.readerParams.getParamsValue();
         if (registry != null) {
            Reader reader = (Reader) registry.findReader(address);
            if (reader != null) {
               return reader.isEnhancedTapSupported();
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public void onCommandWritten(byte[] fragment) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragment, StringDecoder.decodeCompact("", '\u00b8', '\u0004'));
      ReaderSession2 session = this.currentSession;
      if (session != null) {
         BleSessionReport report = session.getReport();
         if (report != null) {
            report.sendingFragment(fragment);
         }
      }

   }

   @Override
   public void onPayloadReceived(byte[] fragment) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragment, StringDecoder.decodeCompact("", '\u00e5', '\u0003'));
      ReaderSession2 session = this.currentSession;
      if (session != null) {
         BleSessionReport report = session.getReport();
         if (report != null) {
            report.fragmentReceived(fragment);
         }
      }

   }

   @Override
   public void onResult(byte[] payload) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(payload, StringDecoder.decodeCompact("", '\u00ed', '\u0002'));
      ReaderSession2 session = this.currentSession;
      if (session != null) {
         OpeningResult2 result = new OpeningResult2(payload);
         session.getReport().onEotReceived(result);
         if (result.getStatus() == OpeningStatus.SUCCESS) {
            this.onReaderConnectionClosed(session.getAction().reader(), new OpeningResult(result.getStatus(), result.getPayload(), session.getAction().openingType()));
         } else {
            Reader reader = session.getAction().reader();
            OpeningType openingType = session.getAction().openingType();
            OpeningStatus status = result.getStatus();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(status, StringDecoder.decodeCompact("", 'M', '\u0003'));
            this.onReaderConnectionFailed(reader, openingType, status);
         }

         ReportSink sink = this.reportSink;
         if (sink == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeCompact("", '\u00c9', '\0'));
         }

         sink.finishReport(session.getReport(), this.timeoutMillis);
      }

   }

   @Override
   public void onSessionStateChanged(SessionState sessionState) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(sessionState, StringDecoder.decodeCompact("", '\u00fa', '\0'));
      ReaderSession2 session = this.currentSession;
      if (session != null) {
         if (sessionState == SessionState.CLOSED) {
            session.getReport().onClose();
         } else {
            String stateName = sessionState.name();
            char initialChar = Character.toUpperCase(stateName.charAt(0));
            String tail = StringsKt.drop(stateName, 1);
            if (tail == null) {
               throw new TypeCastException(StringDecoder.decodeCompact("", '\u00b8', '\u0001'));
            }

            String rest = tail.toLowerCase();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(rest, StringDecoder.decodeCompact("", '\u0001', '\u0005'));
            String spaced = StringsKt.replace(rest, '_', ' ', false);
            String readableState = String.valueOf(initialChar) + spaced;
            session.getReport().logEvent(StringDecoder.decode("", '@', '\u008c', '\u0002') + readableState);
         }
      }

   }

   @Override
   public void onSessionStarted() {
   }

   @Override
   public void onSessionClosed() {
   }

   @Override
   public void onPhyUpdated() {
   }

   @Override
   public void onRssiRead() {
   }

   @Override
   public void onSuccess() {
   }

   @Override
   public void onBluetoothOn() {
   }

   @Override
   public void onBluetoothOff() {
   }

   @Override
   public ConnectionResult onConnectRequest(LockDevice device) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(device, StringDecoder.decode("", '\u00b1', '\u00a8', '\u0002'));
      if (!this.getTaskSchedulerOrThrow().tryAcquire(device)) {
         return null;
      } else {
         ReaderRegistry registry = this.readerParams.getParamsValue();
         Reader reader;
         found: {
            if (registry != null) {
               String address = device.address();
               kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(address, StringDecoder.decodeCompact("", ']', '\u0003'));
               reader = (Reader) registry.findReader(address);
               if (reader != null) {
                  break found;
               }
            }

            String address = device.address();
            String name = device.getName();
            OpeningConfig config = this.openingConfig;
            if (config == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeCompact("", 'f', '\u0001'));
            }

            AdvertisingProfile profile = config.createProfile();
            reader = new ScannedReader(address, name, profile);
         }

         OpeningTriggerAction action = OpeningTriggerAction.openReader(reader, OpeningType.PROXIMITY_ENHANCED);
         kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(action, StringDecoder.decode("", '\u0095', 'L', '\u0003'));
         BleSessionReport report = new BleSessionReport(action);
         this.currentSession = new ReaderSession2(device, action, report);
         ReportSink sink = this.reportSink;
         if (sink == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", '\u0081', '\u00e3', '\u0003'));
         }

         sink.startReport();
         device.address();
         Reader actionReader = action.reader();
         kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(actionReader, StringDecoder.decode("", '{', '\u000b', '\0'));
         OpeningType openingType = action.openingType();
         kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(openingType, StringDecoder.decode("", '\u0097', '\u008b', '\u0003'));
         this.onReaderConnectionOpened(actionReader, openingType);
         ProtocolFactory factory = this.protocolFactory;
         OpeningConfig config = this.openingConfig;
         if (config == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeCompact("", '\u00ed', '\u0004'));
         }

         return factory.createProcessor(config, this, this.handlerThread, this.configHolder);
      }
   }

   @Override
   public void onReaderConnectionOpened(Reader reader, OpeningType openingType) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(reader, StringDecoder.decodeCompact("", '\u008a', '\u0001'));
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(openingType, StringDecoder.decodeCompact("", '\u00d4', '\0'));
      EventBus.getInstance(this.context).post(EventFactory.createOpened(reader, openingType));
   }

   @Override
   public void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus result) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(result, StringDecoder.decode("", '\u00b9', '\u0095', '\u0003'));
      EventBus.getInstance(this.context).post(EventFactory.createFailed(reader, openingType, result));
   }

   @Override
   public void onReaderConnectionClosed(Reader reader, OpeningResult result) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(result, StringDecoder.decodeCompact("", '\u00bc', '\0'));
      EventBus.getInstance(this.context).post(EventFactory.createClosed(reader, result));
   }

   @Override
   public void onDeviceStateChanged(LockDevice device, SessionState sessionState) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(sessionState, StringDecoder.decodeCompact("", '+', '\0'));
      DeviceAddressUtil.addressOf(device);
      ReaderSession2 session = this.currentSession;
      if (session != null) {
         session.getReport().onDisconnect(sessionState);
         if (device == session.getDevice()) {
            LeaseLock.releaseAfterDefaults(this.getTaskSchedulerOrThrow(), device, 0L, 2, null);
            if (this.bleActive) {
               postAction$default(this, null, 1, null);
            }
         }
      }

   }

   @Override
   public void onStatusChanged(int status) {
   }

   public final void startScan(Context context, ScanConfiguration config) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, StringDecoder.decodeCompact("", '\u0012', '\u0005'));
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(config, StringDecoder.decodeCompact("", '\u00ee', '\u0001'));
      if (!this.handlerThread.isIdle()) {
         this.scanRequested = true;
      }

      this.handlerThread.sendMessage(new ScanStartTask(this, context, config));
   }

   public final boolean isScanRequested() {
      return this.scanRequested;
   }

   public final boolean isReconnectRequestPending() {
      return this.reconnectPending;
   }

   public final void start() {
      if (!this.handlerThread.isIdle()) {
         this.reconnectPending = true;
      }

      this.handlerThread.sendMessage(new SessionStartTask(this));
   }

   public final boolean isStarted() {
      BleScanController scanner = this.scanController;
      if (scanner != null) {
         if (scanner == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeCompact("", '`', '\u0003'));
         }
         return scanner.isRunning();
      }

      return false;
   }

   public final void postAction(Function0<Unit> action) {
      this.handlerThread.sendMessage(new SessionCleanupTask(this, action));
   }

   public final void stopConnectionAndActiveDevice() {
      BleController controller = this.connector;
      if (controller != null) {
         controller.restart();
      }

      BleScanController scanner = this.scanController;
      if (scanner != null) {
         if (scanner == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", '\u000b', '\u00a5', '\0'));
         }
         scanner.resetScheduling();
      }

   }

   // The advertiser is set up once scanning started
   public final boolean hasActiveDeviceReader() {
      return this.scanController != null;
   }

   public final void stop(Function0<Unit> onStopped) {
      this.postAction(onStopped);
   }

   // A start that was posted while the looper was busy is no longer pending
   public static final void cancelPending(BleReaderManager $this) {
      $this.reconnectPending = false;
   }

   @Override
   public void scheduleCommand(ScheduledCommand command, long timeUntilWrite) {
      this.handlerThread.postDelayed(command, timeUntilWrite);
   }

   public static void postAction$default(BleReaderManager $this, Function0 action, int mask, Object marker) {
      $this.postAction((mask & 1) != 0 ? null : action);
   }

   public static final class ReaderSession2 {

      private final Device device;
      private final OpeningTriggerAction action;
      private final BleSessionReport report;


      public ReaderSession2(Device device, OpeningTriggerAction action, BleSessionReport report) {
         kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(device, StringDecoder.decodeCompact("", '\u00b1', '\u0003'));
         kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(action, StringDecoder.decode("", '\u00df', '\u00bc', '\u0002'));
         kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(report, StringDecoder.decodeCompact("", 'b', '\u0001'));

         this.device = device;
         this.action = action;
         this.report = report;
      }

      public final Device getDevice() {
         return this.device;
      }

      public final OpeningTriggerAction getAction() {
         return this.action;
      }

      public final BleSessionReport getReport() {
         return this.report;
      }

      public final Device component1() {
         return this.device;
      }

      public final OpeningTriggerAction component2() {
         return this.action;
      }

      public final BleSessionReport component3() {
         return this.report;
      }

      public final ReaderSession2 copy(Device device, OpeningTriggerAction action, BleSessionReport report) {
         kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(device, StringDecoder.decodeCompact("", '=', '\u0002'));
         kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(action, StringDecoder.decode("", '\u0014', 'Q', '\u0002'));
         kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(report, StringDecoder.decode("", '\u00c7', '\u001c', '\u0001'));
         return new ReaderSession2(device, action, report);
      }

      // $FF: synthetic method
      public static ReaderSession2 copy$default(ReaderSession2 session, Device device, OpeningTriggerAction action, BleSessionReport report, int mask, Object marker) {
         if ((mask & 1) != 0) {
            device = session.device;
         }

         if ((mask & 2) != 0) {
            action = session.action;
         }

         if ((mask & 4) != 0) {
            report = session.report;
         }

         return session.copy(device, action, report);
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof ReaderSession2) {
               ReaderSession2 session = (ReaderSession2) other;
               if (kotlin.jvm.internal.Intrinsics.areEqual(this.device, session.device)
                     && kotlin.jvm.internal.Intrinsics.areEqual(this.action, session.action)
                     && kotlin.jvm.internal.Intrinsics.areEqual(this.report, session.report)) {
                  return true;
               }
            }
            return false;
         }
         return true;
      }

      @Override
      public String toString() {
         return StringDecoder.decode("", '\u00a5', ',', '\u0001') + this.device + StringDecoder.decodeCompact("", '1', '\0') + this.action + StringDecoder.decode("", '\u00b6', '\u0082', '\0') + this.report + StringDecoder.decode("", '\u009c', 'j', '\u0002');
      }

      @Override
      public int hashCode() {
         Device device = this.device;
         int hash = (device != null ? device.hashCode() : 0) * 31;
         OpeningTriggerAction action = this.action;
         hash = (hash + (action != null ? action.hashCode() : 0)) * 31;
         BleSessionReport report = this.report;
         return hash + (report != null ? report.hashCode() : 0);
      }
   }
}
