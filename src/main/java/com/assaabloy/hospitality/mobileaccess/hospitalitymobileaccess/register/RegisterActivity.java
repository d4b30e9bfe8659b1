/*
 * onCreate builds RegisterViewModel through the injected factory and asks it for the current
 * consent versions, which the observer stores in LegalConsentStorage. While the screen is started,
 * it is bound to RegisterService and registered sticky on the event bus. A tap on register checks
 * both consent boxes and the service connection, shows a waiting dialog and passes the data to
 * RegisterService. The ApiObjectResult that comes back either opens the next state's screen or
 * shows an error. If the tap comes before the versions arrive, the versions already in storage are
 * sent.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.BottomSheetOpener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ErrorMessageFormatter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.KeyStateRouter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorCode;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.ConfirmActionFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.RegistrationFailedFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ApiObjectResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ListResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.RegisterService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.ServiceConnector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.GcmStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LegalConsentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.RegisterActivityBinding;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.SnackbarHelper;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;
import com.jaredrummler.android.device.DeviceName;

import java.util.UUID;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Registration screen: the guest enters an e-mail address and accepts the licence agreement and
 * privacy policy; RegisterService sends the registration and answers with an ApiObjectResult on
 * the event bus.
 */
public class RegisterActivity extends ApplicationSyncActivity {

    private static final String TAG = RegisterActivity.class.getSimpleName();

    /**
     * Null until the inject call in onCreate, which must run before the ViewModelProvider line.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    private final EventBus eventBus = EventBus.getDefault();
    private final SnackbarHelper messageDisplay = new SnackbarHelper();
    private final BottomSheetOpener dialogHelper = new BottomSheetOpener();

    /**
     * Only logs on connect; isConnected and getService on this connection decide whether a tap can
     * register.
     */
    private final ServiceConnector<RegisterService> registerConnection = new ServiceConnector<RegisterService>() {
        @Override
        public void onServiceReady() {
            Log.d(TAG, "RegisterService bound");
        }
    };

    private RegisterActivityBinding binding;
    private RegisterViewModel viewModel;
    private LegalConsentStorage consentStorage;
    /**
     * Localised resources from LocaleUtils, used for every message text on this screen.
     */
    private Resources resources;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RegisterActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        consentStorage = new LegalConsentStorage(this);
        resources = LocaleUtils.getLocalizedResources(this);

        ((HmaApplication) getApplication()).getAppComponent().inject(this);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(RegisterViewModel.class);
        viewModel.getLegalConsentVersionsData().observe(this, this::onLegalConsentVersions);
        // The versions sent with the registration are the ones the server reports now.
        viewModel.getLegalConsentVersions();

        binding.registerBtn.setOnClickListener(this::onRegisterClick);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bound in onStart and unbound in onStop, so the service can be used only while the screen
        // is visible.
        bindService(new Intent(this, RegisterService.class), registerConnection, BIND_AUTO_CREATE);
        // Sticky, so a result posted while this screen was stopped is delivered now.
        eventBus.registerSticky(this);
    }

    @Override
    protected void onStop() {
        // The base class unregisters this activity from the event bus.
        super.onStop();
        unbindService(registerConnection);
    }

    /**
     * On error nothing is written, so the versions stored earlier stay in use.
     */
    private void onLegalConsentVersions(final ListResult result) {
        if (!result.hasError()) {
            consentStorage.setEulaVersion(result.getResult().getEulaVersion());
            consentStorage.setPrivacyPolicyVersion(result.getResult().getPrivacyPolicyVersion());
        }
    }

    private void onRegisterClick(View view) {
        // Nothing is sent until both documents are accepted.
        if (validateAcceptance() || !registerConnection.isConnected()) {
            return;
        }
        showProgressDialog();
        // Each tap creates a new random UUID, so two taps send two different ids; the e-mail is
        // trimmed but not checked here.
        registerConnection.getService().registerGuest(
                UUID.randomUUID().toString(),
                binding.emailInput.getText().toString().trim(),
                consentStorage.getEulaVersion(),
                consentStorage.getPrivacyPolicyVersion(),
                new GcmStorage(this).getGcmToken(),
                DeviceName.getDeviceName());
    }

    /**
     * Shows an error for each unchecked consent; returns true if any is missing.
     */
    private boolean validateAcceptance() {
        // Both boxes are always checked, so with neither ticked two messages are shown, the
        // licence one last.
        boolean hasError = false;
        if (!binding.acceptanceCheck.privacyPolicyCheck.isChecked()) {
            showError(R.string.privacy_policy);
            hasError = true;
        }
        if (!binding.acceptanceCheck.licenseAgreementCheck.isChecked()) {
            showError(R.string.license_agreement);
            hasError = true;
        }
        return hasError;
    }

    private void showError(int type) {
        // Fills the error template with the name of the document not yet accepted.
        String message = String.format(resources.getString(R.string.error_non_acceptance_license_terms_condition),
                resources.getString(type));
        messageDisplay.setMessage(message);
        messageDisplay.show(this);
    }

    private void showProgressDialog() {
        ConfirmActionFragment progressDialog = ConfirmActionFragment.updateForState();
        progressDialog.showWaiting(R.string.empty);
        // The result handler dismisses the dialog by this same tag, so the two tags must match.
        dialogHelper.showDialog(getSupportFragmentManager(), progressDialog, "tag_register_progress");
    }

    public void onEventMainThread(final ApiObjectResult result) {
        Log.d(TAG, "onEvent, registerResult");
        // Removing the sticky event stops it from being delivered again when the screen
        // re-registers in onStart.
        eventBus.removeStickyEvent(result);
        dialogHelper.dismissDialog(getSupportFragmentManager(), "tag_register_progress");

        if (result.hasError()) {
            // Only the registration limit error gets its own dialog; any other error becomes a
            // formatted snackbar, and the screen stays open for another try.
            if (result.getError().getErrorCode() == ErrorCode.REGISTRATION_LIMIT_REACHED) {
                showRegistrationFailed();
            } else {
                messageDisplay.setMessage(new ErrorMessageFormatter(this).format(result.getError()));
                messageDisplay.show(this);
            }
        } else {
            // RegisterService has moved the state to awaiting confirmation.
            startActivity(new KeyStateRouter(this).intentForState(new ApplicationStateStorage(this).getPreferences()));
            // Finishing means Back does not return to the registration screen.
            finish();
        }
    }

    private void showRegistrationFailed() {
        Bundle arguments = new Bundle();
        // The message text is passed to RegistrationFailedFragment in its arguments under this
        // key.
        arguments.putString("tag_registration_failed_message", resources.getString(R.string.error_registration_limit_reached));
        RegistrationFailedFragment fragment = new RegistrationFailedFragment();
        fragment.setArguments(arguments);
        dialogHelper.showDialog(getSupportFragmentManager(), fragment, "tag_registration_failed");
    }
}
