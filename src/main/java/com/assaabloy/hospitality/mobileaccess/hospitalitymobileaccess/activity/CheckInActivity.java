/*
 * Lets a guest pick an arrival time, or a staff member check in an assignment, then starts the
 * matching update service and shows its progress. Results arrive as sticky EventBus events of
 * either payload type, and each one is removed once handled and turns the button back on.
 * guestReservation and staffReservation come from the base activity, and the guest one takes
 * precedence wherever both are tested.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.CheckInTimeFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.ReferenceFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.AltPayloadResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ApiPayloadResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.UpdateAssignmentService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.UpdateReservationService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ToolbarUtil;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.CheckInRequestKeyBinding;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CheckInView;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import de.greenrobot.event.EventBus;

/**
 * Check-in: the guest picks an arrival time, which is sent to the hotel; a staff member checks in
 * the assignment directly. Once the reload shows the new state, the screen closes.
 */
public class CheckInActivity extends ReservationBaseActivity implements CheckInView.CheckInEventCallback,
        CheckInTimeFragment.OnTimeSelectedListener, ReferenceFragment.Callback {

    private CheckInRequestKeyBinding binding;
    /**
     * The arrival time picked in the dialog. It stays null for a staff assignment or before a time
     * is picked, and a retry reuses it.
     */
    private String eta;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CheckInRequestKeyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ((HmaApplication) getApplication()).getAppComponent().inject(this);
        ToolbarUtil.setupToolbar(this, binding.toolBar, true);
        ActivityTransitions.runEnterTransition(this, getIntent());
        binding.checkInView.setCheckInEventCallback(this);
        // A pull starts syncReservations, and onSyncFinished stops the indicator.
        binding.getRoot().setOnRefreshListener(this::syncReservations);
        // Pull to refresh is on only when the base activity's onPullToRefresh allows it.
        binding.getRoot().setEnabled(onPullToRefresh());
        showReservation();
    }

    @Override
    public void onSyncFinished() {
        super.onSyncFinished();
        binding.getRoot().stopRefresh();
    }

    /**
     * Base activity hook; here it only redraws the reservation.
     */
    @Override
    protected void injectDependencies() {
        showReservation();
    }

    private void showReservation() {
        // Both binds run each time, and either reservation may be null.
        binding.checkInView.bind(guestReservation, getSupportFragmentManager());
        binding.checkInView.bindSummary(staffReservation, getSupportFragmentManager());
    }

    /**
     * True when the arrival time is sent as a key request rather than as a check-in.
     */
    protected boolean isKeyRequest() {
        return false;
    }

    @Override
    public void onCheckIn() {
        // A guest picks the time first, and sendUpdate follows in onTimeSelected. A staff member
        // sends at once, with no time.
        if (guestReservation != null) {
            CheckInTimeFragment.newInstance(guestReservation.getHotel().getName(), guestReservation.getCheckIn(), guestReservation.getCheckOut())
                    .show(getSupportFragmentManager(), "tag_check_in_time_dialog");
        } else if (staffReservation != null) {
            sendUpdate();
        }
    }

    @Override
    public void onTimeSelected(String time) {
        eta = time;
        sendUpdate();
    }

    private void sendUpdate() {
        // The button stays off until a result event arrives, so the update cannot be sent twice
        // while waiting.
        binding.checkInView.setCheckInButtonEnabled(false);
        showProgressDialog();
        progressDialogFragment.showWaiting(0);
        if (guestReservation != null) {
            // isKeyRequest lets a subclass send the same time as a key request.
            UpdateReservationService.start(this, guestReservation.getReservationId(), eta, isKeyRequest());
        } else {
            // Reached whenever guestReservation is null; onCheckIn only gets here with a non-null
            // staffReservation.
            UpdateAssignmentService.start(this, staffReservation.getId(), staffReservation.getKeyState());
        }
    }

    public void onEventMainThread(final AltPayloadResult result) {
        // Sticky events stay on the bus until removed. Removing this one keeps the same result
        // from being delivered again, for example to a recreated activity.
        EventBus.getDefault().removeStickyEvent(result);
        showUpdateResult(result.hasError());
    }

    /**
     * Same handling for the other result type, so either service's reply ends the wait.
     */
    public void onEventMainThread(final ApiPayloadResult result) {
        EventBus.getDefault().removeStickyEvent(result);
        showUpdateResult(result.hasError());
    }

    private void showUpdateResult(boolean failed) {
        binding.checkInView.setCheckInButtonEnabled(true);
        if (failed) {
            // Any failure shows the generic server error, whatever its cause.
            progressDialogFragment.showError(R.string.error_server);
        } else {
            progressDialogFragment.showComplete(0);
        }
    }

    @Override
    public void onRetryRequested(String appInstanceId, String reference) {
        // Retries with the stored eta and the current reservation.
        sendUpdate();
    }

    /**
     * After a successful update the reservations are reloaded, which closes this screen once the
     * state has moved on.
     */
    @Override
    public void onDismissed() {
        syncReservations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ActivityTransitions.finishWithTransition(this, getIntent());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
