/*
 * Waits for the guest's confirmation through AwaitingConfirmationViewModel. Every onResume asks it
 * to check verification, and two LiveData observers handle the answer. When reservations arrive,
 * REGISTERED is stored, enrolment starts and the next screen opens. When an error arrives, a
 * timeout triggers a new check and any other error is shown as a message. The wrong-e-mail button
 * stores UNREGISTERED and routes back to registration. Injection has to happen before the view
 * model is fetched, because the factory it needs is an injected field.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ErrorMessageFormatter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.KeyStateRouter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorCode;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.EnrollService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.AwaitingConfirmationActivityBinding;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.SnackbarHelper;

import java.util.List;

import javax.inject.Inject;

/**
 * Shown after registration until the guest confirms the e-mail: polls the reservations, which the
 * server refuses until then, and opens the reservation list once they arrive.
 */
public class AwaitingConfirmationActivity extends ApplicationSyncActivity {

    private static final String TAG = AwaitingConfirmationActivity.class.getSimpleName();

    /**
     * Set by the component's inject call in onCreate; it stays null until then.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    private final SnackbarHelper messageDisplay = new SnackbarHelper();

    private AwaitingConfirmationActivityBinding binding;
    private AwaitingConfirmationViewModel viewModel;
    private ApplicationStateStorage stateStorage;
    private KeyStateRouter router;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AwaitingConfirmationActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        stateStorage = new ApplicationStateStorage(this);
        router = new KeyStateRouter(this);

        ((HmaApplication) getApplication()).getAppComponent().inject(this);
        // Only runs after inject above, since ViewModelProvider would otherwise get a null
        // factory.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AwaitingConfirmationViewModel.class);
        // These observers are tied to this activity's lifecycle. They receive values only while it
        // is started and are removed when it is destroyed.
        viewModel.getReservations().observe(this, this::onVerified);
        viewModel.getErrors().observe(this, this::onVerificationError);

        binding.wrongEmailBtn.setOnClickListener(this::onWrongEmailClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs again on every resume, and its results come back through the observers
        // registered in onCreate.
        viewModel.isUserVerified();
    }

    /**
     * The guest is confirmed: the keys SDK enrolment starts and the reservation list opens.
     */
    private void onVerified(final List<Booking> reservations) {
        Log.d(TAG, "guest verified");
        // The persisted registration state reads REGISTERED before the next screen starts.
        stateStorage.setState(ApplicationStateStorage.RegistrationState.REGISTERED);
        EnrollService.start(this);
        startActivity(router.intentForState(ApplicationStateStorage.RegistrationState.REGISTERED));
        // Removes this screen from the back stack, so pressing back on the reservation list does
        // not return here.
        finish();
    }

    private void onVerificationError(final HMAException error) {
        // A timeout means the guest has not confirmed yet, so polling goes on while the screen is
        // shown.
        if (error.getErrorCode() == ErrorCode.TIMEOUT) {
            // Prevents a new check once the activity is closing, for example after the
            // wrong-e-mail button has called finish.
            if (!isFinishing()) {
                viewModel.isUserVerified();
            }
        } else {
            // Any other error ends this round of polling. It is only displayed, and the next check
            // starts on the next resume.
            messageDisplay.setMessage(new ErrorMessageFormatter(this).format(error));
            messageDisplay.show(this);
        }
    }

    /**
     * Back to registration, so the guest can enter another e-mail address.
     */
    private void onWrongEmailClick(View view) {
        // Stored before routing, so the saved state and the opened screen agree.
        stateStorage.setState(ApplicationStateStorage.RegistrationState.UNREGISTERED);
        startActivity(router.intentForState(ApplicationStateStorage.RegistrationState.UNREGISTERED));
        finish();
    }
}
