/*
 * Base activity for reservation screens. onCreate injects dependencies, reads the reservation id
 * and user type, loads the guest booking and staff assignment for that id from storage, and starts
 * observing the ReservationViewModel's loaded state. Each time that state reports true,
 * observeViewModel re-reads the matching reservation. If the router accepts the reservation's
 * state, the subclass's injectDependencies runs; otherwise the screen finishes. onStart asks the
 * view model to load only when no guest booking was found.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.CheckInStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.ReservationState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.UserAction;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.ReservationViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UserType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;

abstract public class ReservationBaseActivity extends ReservationSyncActivity {

    /**
     * These fields are package-private so ReservationBaseActivityInjector can assign them;
     * onCreate reads them right after the inject call.
     */
    String userType;
    ViewModelFactory sessionState;
    ReservationStorage reservationSource;
    AssignmentStorage staffSource;

    private ReservationViewModel viewModel2;

    protected Booking guestReservation;
    protected KeyedAssignment staffReservation;
    private KeyStateRouter guestAccessChecker;
    private AccessPointRouter staffAccessChecker;

    private String reservationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HmaApplication) getApplication()).getAppComponent().inject(this);

        // sessionState must already be injected here, because it is the factory that builds the
        // view model.
        viewModel2 = new ViewModelProvider(this, sessionState).get(ReservationViewModel.class);
        // Registers the loaded-state observer against this activity's lifecycle, so results are
        // delivered only while the activity is active.
        getLabel();

        // Saved state takes precedence over intent extras (see ReservationBundles.findExtra), so
        // the id survives recreation.
        reservationId = ReservationBundles.getReservationId(getIntent(), savedInstanceState);
        userType = ReservationBundles.getUserType(getIntent(), savedInstanceState);

        // Both stores are queried with the same id, and the later code treats either result as
        // possibly null.
        guestReservation = reservationSource.getReservation(reservationId);
        staffReservation = staffSource.getReservation(reservationId);

        guestAccessChecker = new KeyStateRouter(this);
        staffAccessChecker = new AccessPointRouter(this);
    }

    private void getLabel() {
        viewModel2.getLoadedState().observe(this, this::onViewModelResult);
    }

    private void onViewModelResult(Boolean hasData) {
        // Only a true value triggers the reservation check; false leaves the screen as it is.
        if(hasData) {
            observeViewModel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both calls write the same two keys, and the staff call runs second. If both reservations
        // are non-null, the staff id and STAFF type overwrite the guest's.
        ReservationBundles.putGuestReservation(outState, guestReservation, (UserType.GUEST.toString()));
        ReservationBundles.putStaffReservation(outState, staffReservation, (UserType.STAFF.toString()));

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the guest booking is re-read here; staffReservation keeps the value it got in
        // onCreate.
        reservationId = ReservationBundles.getReservationId(getIntent(), savedInstanceState);
        guestReservation = reservationSource.getReservation(reservationId);
    }

    @Override
    protected void onStart(){
        super.onStart();
        // The load is keyed on the guest booking alone, so a screen holding only a staff
        // assignment always triggers loadReservations.
        if(guestReservation == null) {
            viewModel2.loadReservations();
        }
    }

    @Override
    public void showProgressDialog() {
        super.showProgressDialog();
    }

    private void observeViewModel() {

        // The guest branch needs a GUEST user type, compared case-insensitively, and a booking.
        // Otherwise control falls to the staff branch whenever an assignment exists, even if the
        // user type says GUEST.
        if (userType != null && userType.equalsIgnoreCase(UserType.GUEST.toString()) && guestReservation != null) {
            final String guestReservationId = guestReservation.getId();
            // Re-reads the booking by its id to pick up freshly loaded data. If it is no longer
            // stored, a null status goes to the router.
            guestReservation = reservationSource.getReservation(guestReservationId);
            final CheckInStatus checkInStatus = guestReservation != null ? guestReservation.getStateEnum() : null;

            // When the router rejects the current check-in status, the screen is closed instead of
            // being set up.
            if (!guestAccessChecker.isCurrentKeyState(checkInStatus, this)) {
                saveConsentAndContinue();
            } else {
                injectDependencies();
            }

        } else if (staffReservation != null) {
            final String staffReservationId = staffReservation.getId();
            staffReservation = staffSource.getReservation(staffReservationId);
            // Same refresh for the staff assignment; a missing assignment passes a null state to
            // isCurrentAccessPoint.
            final ReservationState reservationState = staffReservation != null ? staffReservation.getState() : null;


            if (!staffAccessChecker.isCurrentAccessPoint(reservationState, this)) {
                saveConsentAndContinue();
            } else {
                injectDependencies();
            }
        }
        ((HmaApplication) getApplication()).onReservationsLoaded();
    }

    /**
     * Subclass setup hook; it runs on every true loaded-state emission whose reservation the
     * router accepts, so it can run more than once.
     */
    abstract protected void injectDependencies();

    // The reservation is no longer in a usable state, so this screen is closed.
    private void saveConsentAndContinue() {

        // Listeners are unregistered before the intent gets the quit_message_activity flag and the
        // activity finishes with a transition that carries this intent.
        unregisterListeners();

        getIntent().putExtra("quit_message_activity", true);
        ActivityTransitions.finishWithTransition(this, getIntent());
    }

    /**
     * Returns the settings' isEnabled value for the reservation that matches the user type. It
     * returns false when the user type is null, no reservation matches, or the settings are null.
     */
    public boolean onPullToRefresh() {
        if (userType != null) {
            if (userType.equalsIgnoreCase(UserType.GUEST.toString()) && guestReservation != null && guestReservation.getSettings() != null) {
                return guestReservation.getSettings().isEnabled();

            } else if (userType.equalsIgnoreCase(UserType.STAFF.toString()) && staffReservation != null && staffReservation.getSettings() != null) {
                return staffReservation.getSettings().isEnabled();
            }
        }

        return false;
    }

    public void openServiceRequest() {
        AnalyticsTracker.trackUserAction(UserAction.CONTACT_SERVICE_REQUEST);
        final Intent intent = new Intent(this, MessageActivity.class);
        // The arguments use the same keys that ReservationBundles' getters read, and
        // guestReservation must be non-null at this point.
        intent.putExtras(ReservationBundles.createArguments(guestReservation.getId(), UserType.GUEST.toString()));
        // The result comes back to this activity with request code 1001.
        startActivityForResult(intent, 1001);
    }
}
