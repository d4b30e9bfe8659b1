package app.ble.session;

import android.content.SharedPreferences;

import com.assaabloy.mobilekeys.api.secureelement.SecureElementListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.ApplicationProperty;
import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.api.EndpointSetupConfiguration;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.MobileKeysListener;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.mobilekeys.api.tsm.Environment;
import com.assaabloy.mobilekeys.common.invitation.InvitationCode;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.commands.SeosObjects;
import com.assaabloy.seos.access.domain.AuthenticationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobileKeysImpl implements MobileKeys, DispatcherProvider, SecureElementListener, SharedPreferences.OnSharedPreferenceChangeListener {
    private static final Logger log = LoggerFactory.getLogger(MobileKeysImpl.class);
    private boolean displayNameSent = false;
    private final SeosSecureElement secureElement;
    private final SessionSource sessionSource;
    private final ApiConfiguration apiConfiguration;
    private final Queue<PendingCommand> pendingCommands;
    private final SecureElementStateStore stateStore;
    private final ResultSink resultSink;
    private final SessionFactory sessionCreator;
    private final ApiClient apiClient;
    private final ThrottledSyncScheduler syncScheduler;
    private final MobileKeyLister keyLister;
    private final EndpointInfoFactory endpointInfoFactory;
    private final LeaseLock leaseLock;
    private Stoppable stoppable;
    private final Executor listenerExecutor;
    private final Set<MobileKeysListener> listeners = new CopyOnWriteArraySet<>();

    public MobileKeysImpl(SeosSecureElement secureElement, SessionSource sessionSource, ApiConfiguration apiConfiguration, Queue<PendingCommand> pendingCommands, ResultSink resultSink, SecureElementStateStore stateStore, SessionListener sessionListener, SessionFactory sessionCreator, MobileKeyLister keyLister, EndpointInfoFactory endpointInfoFactory, Executor listenerExecutor, ApiClient apiClient, Stoppable stoppable) {
        this.secureElement = secureElement;
        this.sessionSource = sessionSource;
        this.apiConfiguration = apiConfiguration;
        this.pendingCommands = pendingCommands;
        this.stateStore = stateStore;
        this.resultSink = resultSink;
        this.sessionCreator = sessionCreator;
        this.apiClient = apiClient;
        this.syncScheduler = new ThrottledSyncScheduler(sessionSource, sessionListener, secureElement);
        this.keyLister = keyLister;
        this.endpointInfoFactory = endpointInfoFactory;
        this.leaseLock = new LeaseLock();
        this.stoppable = stoppable;
        this.listenerExecutor = listenerExecutor;
    }

    private MobileKeysException convertApiException(ApiException apiException) {
        apiException.getClass().getName();
        apiException.getMessage();
        return new MobileKeysException(apiException.getErrorCode(), apiException.getCause(), apiException.getErrorStatus());
    }

    private void enableDisableKey(MobileKey mobileKey, boolean z) throws MobileKeysException {
        Session session = null;
        try {
            session = openSeosAccessApiSession(MobileKeys.ADMIN_SESSION_PARAMS);
            ResultChecker.check(session.execute(Commands.enableDisableAdf(mobileKey.getIdentifier().oid(), z)), TextCodec.decodeText("", 'I', '\u00ba', '\u0003'));
        } catch (Throwable th) {
            if (session != null) {
                session.close();
            }
            throw th;
        }
        session.close();
    }

    private void runTask(SessionProvider sessionProvider, boolean add) {
        try {
            if (add) {
                this.sessionSource.addListener(sessionProvider);
            } else {
                this.sessionSource.removeListener(sessionProvider);
            }
        } catch (Exception e) {
            throw toApiException(e);
        }
    }

    private void startDownloadTask(MobileKeysCallback mobileKeysCallback) throws MobileKeysException {
        EndpointInfo endpointInfo = getEndpointInfo();
        String directDownloadURL = endpointInfo.getDirectDownloadURL();
        String seosId = endpointInfo.getSeosId();
        submitTask(new DefaultSeosCommandProcessor(directDownloadURL, seosId, this.stateStore, this.apiClient, this.secureElement, mobileKeysCallback, this.resultSink), mobileKeysCallback);
    }

    private ApiException toApiException(Exception exc) {
        return exc instanceof ApiException ? (ApiException) exc : new ApiException(InternalErrorCode.UNKNOWN_ERROR, exc);
    }

    private void postReadbackEvent(boolean z) {
        this.resultSink.accept(new ErrorEvent2(ErrorEvent2.Kind.READBACK, z));
    }

    private boolean isSetupComplete(EndpointInfo endpointInfo) {
        return endpointInfo.isPersonalized() && this.pendingCommands.isEmpty();
    }

    private void clearEndpointState() {
        this.secureElement.uninstallApplet(null);
        this.pendingCommands.clear();
    }

    private AuthenticationInfo fetchLastAuthenticationInfo() throws MobileKeysException {
        Session session = null;
        AuthenticationInfo authenticationInfo;
        try {
            session = openSeosAccessApiSession(MobileKeys.ADMIN_SESSION_PARAMS);
            CommandResult execute = session.execute(Commands.getSeosObject(SeosObjects.LAST_AUTHENTICATION_INFO));
            ResultChecker.check(execute, TextCodec.decodeSimple("", '\u00f7', '\u0003'));
            authenticationInfo = (AuthenticationInfo) execute.responseData();
        } catch (Throwable th) {
            if (session != null) {
                session.close();
            }
            throw th;
        }
        session.close();
        return authenticationInfo;
    }

    private MobileKeysException toMobileKeysException(Exception exc) {
        if (exc instanceof MobileKeysException) {
            return (MobileKeysException) exc;
        }
        if (exc instanceof ApiException) {
            return convertApiException((ApiException) exc);
        }
        exc.getClass().getName();
        exc.getMessage();
        return new MobileKeysException(MobileKeysApiErrorCode.INTERNAL_ERROR, exc);
    }

    private void reportError(ApiException apiException) {
        this.resultSink.accept(new ErrorEvent(apiException));
    }

    private void notifyListeners(final int what) {
        for (final MobileKeysListener listener : this.listeners) {
            this.listenerExecutor.execute(() -> listener.onMobileKeysChanged(what));
        }
    }

    @Override
    public void onSecureElementChange() {
        notifyStateChanged();
        notifyListeners(MobileKeysListener.KEYS_CHANGED);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        notifyListeners(MobileKeysListener.ENDPOINT_INFO);
    }

    private void notifyStateChanged() {
        this.resultSink.report(Event.Kind.KEYS_CHANGED);
        this.resultSink.report(Event.Kind.STATE_CHANGED);
    }

    private void submitTask(SessionProvider sessionProvider, MobileKeysCallback mobileKeysCallback) {
        // a step that throws reaches the caller's callback as a failure
        runTask(() -> {
            try {
                return sessionProvider.getSessionConfig();
            } catch (Exception e) {
                return new TransactionResultNotifier(mobileKeysCallback, toApiException(e));
            }
        }, false);
    }

    private void notifyCallbackWithEmptyState(MobileKeysCallback mobileKeysCallback) {
        submitTask(new ConnectionFactory(this.secureElement, mobileKeysCallback), mobileKeysCallback);
    }

    private EndpointInfo getEndpointInfoOrNull() throws MobileKeysException {
        try {
            return getEndpointInfo();
        } catch (MobileKeysException e) {
            if (e.getErrorCode() == MobileKeysApiErrorCode.VAULT_CORRUPT) {
                return null;
            }
            throw e;
        }
    }

    private void reportEnvironment(ResultSink sink) {
        try {
            EndpointInfo endpointInfo = getEndpointInfo();
            if (endpointInfo.isPersonalized()) {
                Environment env = ExtendedEnvironment.fromDisplayName(endpointInfo.getServer());
                int numKeys = listMobileKeys().size();
                if (!this.displayNameSent) {
                    sink.put(env.displayName(), numKeys);
                    this.displayNameSent = true;
                }
            }
        } catch (Exception ex) {
            // Failures here are ignored.
        }
    }

    private static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    private void clearCachedState() {
        this.secureElement.removeVault();
    }

    private void checkNotBusy() throws MobileKeysException {
        if (this.sessionSource.isReady()) {
            throw new MobileKeysException(MobileKeysApiErrorCode.SDK_BUSY);
        }
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public void activateKey(MobileKey mobileKey) throws MobileKeysException {
        enableDisableKey(mobileKey, true);
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public void addListener(MobileKeysListener mobileKeysListener) {
        this.listeners.add(mobileKeysListener);
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public void applicationStartup(MobileKeysCallback mobileKeysCallback, ApplicationProperty... applicationPropertyArr) {
        MobileKeysException mobileKeysException;
        Stoppable stoppable = this.stoppable;
        stoppable.release();
        try {
            reportEnvironment(this.resultSink);
            EndpointInfo endpointInfoOrNull = getEndpointInfoOrNull();
            if (endpointInfoOrNull != null) {
                ArrayList arrayList = new ArrayList();
                if (endpointInfoOrNull.isPersonalized()) {
                    ConnectionContext endpointContext = new ConnectionContext(endpointInfoOrNull, this.stateStore, this.apiConfiguration, this.secureElement);
                    arrayList.add(new SessionOpener(mobileKeysCallback, this.resultSink, this.stateStore));
                    arrayList.add(this.sessionCreator.createSession(mobileKeysCallback, this.apiClient, endpointContext, this.stateStore, this.pendingCommands, Arrays.asList(applicationPropertyArr)));
                    arrayList.add(new StartupTask(this.apiClient, mobileKeysCallback, endpointContext, applicationPropertyArr));
                    submitTask(new StepSequence(arrayList), mobileKeysCallback);
                } else {
                    mobileKeysCallback.handleMobileKeysTransactionCompleted();
                    return;
                }
            } else {
                postReadbackEvent(false);
                notifyCallbackWithEmptyState(mobileKeysCallback);
            }
            this.syncScheduler.requestSync();
            return;
        } catch (ApiException e) {
            mobileKeysException = convertApiException(e);
        } catch (MobileKeysException e2) {
            mobileKeysException = e2;
        }
        mobileKeysCallback.handleMobileKeysTransactionFailed(mobileKeysException);
    }

    public LeaseLock getTaskScheduler() {
        return this.leaseLock;
    }

    @Override // app.ble.session.DispatcherProvider
    public ResultSink getDispatcher() {
        return this.resultSink;
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public void deactivateKey(MobileKey mobileKey) throws MobileKeysException {
        enableDisableKey(mobileKey, false);
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public void endpointSetup(MobileKeysCallback mobileKeysCallback, String invitationCode, EndpointSetupConfiguration endpointSetupConfiguration) {
        Stoppable stoppable = this.stoppable;
        stoppable.release();
        if (endpointSetupConfiguration == null) {
            endpointSetupConfiguration = new EndpointSetupConfiguration.Builder().build();
        }
        try {
            notifyStateChanged();
            if (!InvitationCode.validateCodeFormat(invitationCode)) {
                throw new ApiException(InternalErrorCode.UNKNOWN_INVITATION_CODE);
            }
            EndpointInfo endpointInfoOrNull = getEndpointInfoOrNull();
            if (endpointInfoOrNull == null) {
                clearCachedState();
                endpointInfoOrNull = getEndpointInfo();
            }
            if (!isSetupComplete(endpointInfoOrNull) && !invitationCode.equals(this.stateStore.getStoredInvitationCode())) {
                clearEndpointState();
            }
            this.stateStore.saveInvitationCode(invitationCode);
            Environment env;
            if (this.apiConfiguration.environment() == null) {
                env = ExtendedEnvironment.fromInvitationCode(invitationCode);
            } else {
                env = this.apiConfiguration.environment();
                ExtendedEnvironment.checkInvitationCode(env, invitationCode);
            }
            ExtendedEnvironment.checkPersonalizedEndpoint(env, endpointInfoOrNull);
            ArrayList arrayList = new ArrayList();
            arrayList.add(new SessionOpener(mobileKeysCallback, this.resultSink, this.stateStore));
            arrayList.add(new SetupSession(this.pendingCommands, env, this.apiClient, invitationCode, mobileKeysCallback, new ConnectionContext(endpointInfoOrNull, this.stateStore, this.apiConfiguration, this.secureElement), this.resultSink, this.stateStore, endpointSetupConfiguration.applicationProperties()));
            if (endpointSetupConfiguration.setupAkeKey() != null) {
                KeySetupKt.setupKey(endpointSetupConfiguration.setupAkeKey());
            }
            submitTask(new StepSequence(arrayList), mobileKeysCallback);
        } catch (ApiException e) {
            MobileKeysException convertApiException = convertApiException(e);
            reportError(e);
            mobileKeysCallback.handleMobileKeysTransactionFailed(convertApiException);
        } catch (Exception e2) {
            ApiException apiException2 = toApiException(e2);
            reportError(apiException2);
            mobileKeysCallback.handleMobileKeysTransactionFailed(convertApiException(apiException2));
        }
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public void endpointSetup(MobileKeysCallback mobileKeysCallback, String str, ApplicationProperty... applicationPropertyArr) {
        endpointSetup(mobileKeysCallback, str, new EndpointSetupConfiguration.Builder().setApplicationProperties(applicationPropertyArr).build());
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public void endpointUpdate(MobileKeysCallback mobileKeysCallback) {
        MobileKeysException mobileKeysException;
        Stoppable stoppable = this.stoppable;
        stoppable.release();
        try {
            EndpointInfo endpointInfoOrNull = getEndpointInfoOrNull();
            if (endpointInfoOrNull != null) {
                if (!endpointInfoOrNull.isPersonalized()) {
                    throw new ApiException(InternalErrorCode.ENDPOINT_NOT_SETUP);
                }
                if (isEmpty(endpointInfoOrNull.getSeosId()) || isEmpty(endpointInfoOrNull.getDirectDownloadURL())) {
                    throw new ApiException(InternalErrorCode.INTERNAL_ERROR);
                }
                ArrayList arrayList = new ArrayList();
                String directDownloadURL = endpointInfoOrNull.getDirectDownloadURL();
                String seosId = endpointInfoOrNull.getSeosId();
                arrayList.add(new DefaultSeosCommandProcessor(directDownloadURL, seosId, this.stateStore, this.apiClient, this.secureElement, mobileKeysCallback, this.resultSink));
                submitTask(new StepSequence(arrayList), mobileKeysCallback);
            } else {
                postReadbackEvent(false);
                notifyCallbackWithEmptyState(mobileKeysCallback);
            }
            this.syncScheduler.requestSync();
            return;
        } catch (ApiException e) {
            mobileKeysException = convertApiException(e);
        } catch (MobileKeysException e2) {
            mobileKeysException = e2;
        }
        mobileKeysCallback.handleMobileKeysTransactionFailed(mobileKeysException);
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public String generateOtp(MobileKey mobileKey) throws MobileKeysException {
        try {
            checkNotBusy();
            return new OtpReader(this.secureElement, mobileKey).getOtpValue();
        } catch (Exception e) {
            throw toMobileKeysException(e);
        }
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public EndpointInfo getEndpointInfo() throws MobileKeysException {
        Stoppable stoppable = this.stoppable;
        stoppable.release();
        try {
            return this.endpointInfoFactory.fetchEndpointInfo();
        } catch (Exception e) {
            throw toMobileKeysException(e);
        }
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public AuthenticationInfo getLastAuthenticationInfo() throws MobileKeysException {
        Stoppable stoppable = this.stoppable;
        stoppable.release();
        try {
            return fetchLastAuthenticationInfo();
        } catch (Exception e) {
            throw toMobileKeysException(e);
        }
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public long getOtpCounter(MobileKey mobileKey) throws MobileKeysException {
        try {
            checkNotBusy();
            return new OtpReader(this.secureElement, mobileKey).getOtpCounter();
        } catch (Exception e) {
            throw toMobileKeysException(e);
        }
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public boolean isEndpointSetupComplete() throws MobileKeysException {
        return isSetupComplete(getEndpointInfo());
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public List<MobileKey> listMobileKeys() throws MobileKeysException {
        Stoppable stoppable = this.stoppable;
        stoppable.release();
        try {
            return this.keyLister.getMobileKeys();
        } catch (Exception e) {
            throw toMobileKeysException(e);
        }
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public ReaderSession openReaderSession() throws MobileKeysException {
        Stoppable stoppable = this.stoppable;
        stoppable.release();
        try {
            SeosSecureElement seosSecureElement = this.secureElement;
            return seosSecureElement.openReaderSession(seosSecureElement.getAppletAid(), true);
        } catch (Exception e) {
            throw toMobileKeysException(e);
        }
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public Session openSeosAccessApiSession(SessionParameters sessionParameters) throws MobileKeysException {
        Stoppable stoppable = this.stoppable;
        stoppable.release();
        try {
            return this.secureElement.establishSession(sessionParameters);
        } catch (Exception e) {
            throw toMobileKeysException(e);
        }
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public void removeListener(MobileKeysListener mobileKeysListener) {
        this.listeners.remove(mobileKeysListener);
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public void scheduleReadback() {
        this.syncScheduler.restartSync();
    }

    @Override // com.assaabloy.mobilekeys.api.MobileKeys
    public void unregisterEndpoint(MobileKeysCallback mobileKeysCallback) {
        Stoppable stoppable = this.stoppable;
        stoppable.release();
        try {
            startDownloadTask(mobileKeysCallback);
        } catch (MobileKeysException e) {
            mobileKeysCallback.handleMobileKeysTransactionFailed(e);
        }
    }
}
