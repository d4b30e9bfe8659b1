/*
 * Base activity that keeps legal consent and forced updates in step with the server, driven by
 * sync callbacks and lifecycle events. onCreate sets up storage, injects a ViewModel through the
 * application component and observes its three LiveData streams. onSyncStarted fetches consent
 * versions, onSyncFinished checks for a forced update, and onReload sends stored lock information.
 * Consent versions are saved in LegalConsentStorage, which decides whether the consent dialog
 * appears; accepting it shows a progress dialog and asks the view model to record the acceptance.
 * The same consent and force-update results are also handled by EventBus main-thread methods whose
 * logic matches the LiveData observers.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.BottomSheetOpener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ErrorMessageFormatter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.AccessPointInfo;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.LockStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.ConfirmActionFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.LicenseAgreementFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.UpdateAvailableFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.MobileKeysEvent;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.KeyResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ListResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.TypedResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.VoidResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LegalConsentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.KeyguardChecker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.SnackbarHelper;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import timber.log.Timber;

public class ApplicationSyncActivity extends AppCompatActivity implements
    ReloadListener,
    SyncCallbacks,
    LicenseAgreementFragment.OnAgreementAcceptedListener,
    ConfirmActionFragment.OnConfirmActionListener {

    /**
     * Snackbar used to show error messages from consent updates.
     */
    private final SnackbarHelper messageDisplay = new SnackbarHelper();

    /**
     * Default EventBus; the handlers remove each sticky event they receive so it is not
     * redelivered.
     */
    private final EventBus eventBus = EventBus.getDefault();
    /**
     * Shows and dismisses the consent, force-update and progress dialogs by fragment tag.
     */
    private final BottomSheetOpener dialogHelper = new BottomSheetOpener();

    private static final String TAG = ApplicationSyncActivity.class.getSimpleName();
    @Inject
    ViewModelFactory viewModelFactory;
    /**
     * Created lazily by showProgressDialog and reused afterwards; it stays null until the first
     * acceptance.
     */
    private ConfirmActionFragment progressDialogFragment;
    /**
     * Holds the current and accepted EULA and privacy policy versions, plus the flags that decide
     * when the consent dialog appears.
     */
    private LegalConsentStorage sessionStore;
    private ApplicationStateStorage preferences;

    /**
     * Localized resources used for error texts; reloaded when a force-update event arrives.
     */
    private Resources resources;
    private ApplicationSyncViewModel viewModel;

    /**
     * Resends the lock information stored on the device; nothing is sent when none is stored.
     */
    @Override
    public void onReload() {
        Log.d(TAG, "sendHotelLockInfo");
        loadLockInfo();
    }


    private void fetchLegalConsentVersions() {
        viewModel.loadLegalConsentVersions();
    }

    private void checkForceUpdate() {
        // The four arguments are fixed literals, so every check sends the same query.
        viewModel.checkIfForceUpdateNeeded("ICLUB", "ANDROID", "HOTEL", "4.10.0");
    }

    /**
     * A null or empty map from LockInfoStorage sends nothing; otherwise each hotel is dispatched
     * separately.
     */
    private void loadLockInfo() {
        final LockInfoStorage lockInfo = LockInfoStorage.getInstance(this);
        final Map<String, List<LockStatus>> hotelLockInfoMap = lockInfo.getHotelLockInfoMap();
        if (hotelLockInfoMap != null && hotelLockInfoMap.size() > 0) {
            dispatchLockInfo(hotelLockInfoMap);

        }

    }

    /**
     * Sends one request per map key and turns each LockStatus into an AccessPointInfo with its
     * door id, room number and battery status enum name. Example: a map of two hotels with three
     * locks and one lock makes two sendLockInfo calls, with lists of three and one.
     * getBatteryStatus() must be non-null because name() is called on it.
     */
    private void dispatchLockInfo(Map<String, List<LockStatus>> hotelLockInfoMap) {
        for (Map.Entry<String, List<LockStatus>> entry : hotelLockInfoMap.entrySet()) {
            final List<AccessPointInfo> accessPointInfos = new ArrayList<>();
            for (LockStatus lockInfo : entry.getValue()) {
                accessPointInfos.add(new AccessPointInfo(lockInfo.getDoorId(), lockInfo.getRoomNumber(), lockInfo.getBatteryStatus().name()));
            }
            viewModel.sendLockInfo(entry.getKey(), accessPointInfos);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The storage objects are created before the view model is observed because every observer
        // callback reads them.
        sessionStore = new LegalConsentStorage(this);
        resources = LocaleUtils.getLocalizedResources(this);
        preferences = new ApplicationStateStorage(this);

        // Injection must come first, since observeViewModel reads the view model it creates.
        injectDependencies();
        observeViewModel();
        dismissSecurityDialogIfSecure();
    }

    /**
     * inject fills viewModelFactory. The ViewModelProvider scoped to this activity returns the
     * same ApplicationSyncViewModel across configuration changes.
     */
    private void injectDependencies() {
        ((HmaApplication) getApplication()).getAppComponent().inject(this);
        final ViewModelProvider provider = new ViewModelProvider(this, viewModelFactory);
        viewModel = provider.get(ApplicationSyncViewModel.class);
    }

    /**
     * The observers are bound to this activity's lifecycle, so results are delivered only while it
     * is at least started and stop once it is destroyed.
     */
    private void observeViewModel() {
        viewModel.getLegalConsentVersions().observe(this, this::onSettingsResult);

        viewModel.getLegalConsentUpdate().observe(this, this::onLegalConsentResult);

        viewModel.getForceUpdate().observe(this, this::onForceUpdateResult);
    }

    /**
     * Dismisses the dialog tagged tag_security_dialog when KeyguardChecker reports the device as
     * secure.
     */
    private void dismissSecurityDialogIfSecure() {
        final KeyguardChecker keyguardChecker = new KeyguardChecker(this);
        if (keyguardChecker.isDeviceSecure()) {

            final BottomSheetOpener dialogHelper = new BottomSheetOpener();
            dialogHelper.dismissDialog(getSupportFragmentManager(), "tag_security_dialog");
        }
    }

    /**
     * Errors are ignored. On success both versions are stored before the dialog check, which reads
     * them.
     */
    private void onSettingsResult(final ListResult result) {
        if (!result.hasError()) {

            final String eulaVersion = result.getResult().getEulaVersion();
            final String privacyVersion = result.getResult().getPrivacyPolicyVersion();

            sessionStore.setEulaVersion(eulaVersion);
            sessionStore.setPrivacyPolicyVersion(privacyVersion);

            showConsentDialogIfNeeded();
        }
    }

    /**
     * The dialog appears only when the stored versions are new and the application state requires
     * consent; otherwise nothing happens.
     */
    private void showConsentDialogIfNeeded() {
        if (sessionStore.hasNewConsentVersions() && sessionStore.isConsentRequired(preferences)) {
            dialogHelper.showLegalConsentDialog(getSupportFragmentManager());

        }
    }

    /**
     * Handles the result of a consent update from the view model. On error it records an analytics
     * event and shows a snackbar whose text the formatter picks, falling back to
     * error_text_unknown. On success it marks the current versions as accepted and closes the
     * consent dialog.
     */
    private void onLegalConsentResult(final TypedResult result) {
        Log.d(TAG, "observed, legalConsentResult");
        // Clears any sticky EventBus copy of this result so it is not delivered again later.
        eventBus.removeStickyEvent(result);
        // The progress dialog may not exist yet, for example after the activity is recreated.
        if (progressDialogFragment != null) {
            progressDialogFragment.dismissProgress();
        }

        if (result.hasError()) {
            AnalyticsTracker.trackMobileKeysError(MobileKeysEvent.APPLICATION_STARTUP, result.getError());
            final ErrorMessageFormatter formatter = new ErrorMessageFormatter(this);
            final int messageId = formatter.getMessageId(result.getError(), R.string.error_text_unknown);
            messageDisplay.setMessage(resources.getString(messageId));
            messageDisplay.show(this);
        } else {
            sessionStore.setAcceptedEulaVersion(sessionStore.getEulaVersion());
            sessionStore.setAcceptedPrivacyPolicyVersion(sessionStore.getPrivacyPolicyVersion());
            dialogHelper.dismissDialog(getSupportFragmentManager(), "tag_legal_consent_dialog");
        }
    }

    private void onForceUpdateResult(final KeyResult result) {
        if (!result.hasError()) {
            Timber.tag("ForceUpdate").d("ForceUpdate: %s", result.getResult().isUpdate());

            if (result.getResult().isUpdate()) {
                dialogHelper.showForceUpdateDialog(getSupportFragmentManager());
            }
        }
    }

    /**
     * Refreshes the force-update dialog only when it exists and is visible; a hidden or absent
     * dialog is left alone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reads and casts through the support fragment manager, which holds the dialog tag.
        if (getSupportFragmentManager().findFragmentByTag("tag_force_update_dialog") != null &&
            getSupportFragmentManager().findFragmentByTag("tag_force_update_dialog").isVisible()) {

            ((UpdateAvailableFragment) getSupportFragmentManager().findFragmentByTag("tag_force_update_dialog")).refreshView();
        }
    }

    /**
     * showProgressDialog must run first because it creates progressDialogFragment, which
     * setProgressText uses.
     */
    @Override
    public void onAccepted() {
        showProgressDialog();
        progressDialogFragment.setProgressText(R.string.accepting);
        viewModel.updateLegalConsentVersions();
    }

    /**
     * EventBus calls this on the main thread for posted TypedResult events. Unlike
     * onLegalConsentResult, it uses progressDialogFragment without a null check, so it relies on
     * onAccepted having created it. It records no analytics event on error.
     */
    public void onEventMainThread(final TypedResult legalConsentResult) {
        Log.d(TAG, "onEvent, legalConsentResult");
        eventBus.removeStickyEvent(legalConsentResult);
        progressDialogFragment.dismissProgress();

        if (legalConsentResult.hasError()) {
            final ErrorMessageFormatter formatter = new ErrorMessageFormatter(this);
            final int messageId = formatter.getMessageId(legalConsentResult.getError(), R.string.error_text_unknown);
            messageDisplay.setMessage(resources.getString(messageId));
            messageDisplay.show(this);
        } else {
            sessionStore.setAcceptedEulaVersion(sessionStore.getEulaVersion());
            sessionStore.setAcceptedPrivacyPolicyVersion(sessionStore.getPrivacyPolicyVersion());
            dialogHelper.dismissDialog(getSupportFragmentManager(), "tag_legal_consent_dialog");
        }
    }

    /**
     * Creates the progress fragment once and reuses it; each call shows it under the tag
     * legal_consent_progress_dialog.
     */
    private void showProgressDialog() {
        if (progressDialogFragment == null) {
            progressDialogFragment = ConfirmActionFragment.updateForState();
        }
        dialogHelper.showDialog(getSupportFragmentManager(),
            progressDialogFragment, "legal_consent_progress_dialog");
    }

    /**
     * Main-thread EventBus handler for force-update results. It reloads the localized resources
     * first, then opens the force-update dialog when the result says an update is needed. Errors
     * are ignored.
     */
    public void onEventMainThread(final KeyResult forceUpdateResult) {
        Log.d(TAG, "onEvent, forceUpdateResult");
        resources = LocaleUtils.getLocalizedResources(this);
        eventBus.removeStickyEvent(forceUpdateResult);

        if ((!forceUpdateResult.hasError())) {
            Timber.tag("ForceUpdate")
                .d("ForecUpdate: %s", forceUpdateResult.getResult().isUpdate());

            if (forceUpdateResult.getResult().isUpdate()) {
                dialogHelper.showForceUpdateDialog(getSupportFragmentManager());
            }
        }
    }

    /**
     * Only logs; a lock info result causes no UI change.
     */
    public void onEventMainThread(final VoidResult response) {
        Log.d(TAG, "onEvent, lockInforesult");
        if (!response.hasError()) {
            Log.d(TAG, "onEvent, lockInforesult , Successful");
        }
    }


    /**
     * The primary confirm action is treated as accepting the consent.
     */
    @Override
    public void onPrimary() {
        onAccepted();
    }

    /**
     * The secondary action only closes the progress dialog and leaves the consent state unchanged.
     */
    @Override
    public void onSecondary() {
        progressDialogFragment.dismissProgress();
    }

    /**
     * Consent versions are fetched when a sync starts, and the forced-update check runs when it
     * finishes.
     */
    @Override
    public void onSyncStarted() {
        fetchLegalConsentVersions();
    }

    @Override
    public void onSyncFinished() {
        checkForceUpdate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkConsentOnStart();
    }

    /**
     * The dialog shows when consent is required, has not yet been shown and new versions exist.
     * Otherwise a pending version check is cleared before fetching, so each pending flag triggers
     * one fetch.
     */
    private void checkConsentOnStart() {
        if (sessionStore.isConsentRequired(preferences) && !sessionStore.isConsentDialogShown() && sessionStore.hasNewConsentVersions()) {
            dialogHelper.showLegalConsentDialog(getSupportFragmentManager());
        } else if (sessionStore.isVersionCheckPending()) {
            sessionStore.setVersionCheckPending(false);
            fetchLegalConsentVersions();
        }
    }

    /**
     * Unregisters only a registered subscriber and leaves an unregistered activity untouched.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }
}
