package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.DialogFragment;

import androidx.lifecycle.ViewModelProvider;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.BottomSheetOpener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.FeedbackType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.LocationPermissionFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.LockStatusFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.ProgressStatusFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.ReferenceFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.UnlockingFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.KeyFeedbackResolver;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.ReservationViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.ReservationsState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.SyncAssignmentService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.SyncStep;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;

import de.greenrobot.event.EventBus;

/**
 * Base for the reservation screens: keeps the stored reservations and assignments fresh and the
 * mobile keys matched to them while the screen is started.
 */
public class ReservationSyncActivity extends ApplicationSyncActivity {

    ViewModelFactory viewModelFactory2;
    ReservationStorage reservationStore;
    AssignmentStorage sessionStore2;

    private final BottomSheetOpener dialogHelper = new BottomSheetOpener();
    private ReservationViewModel syncViewModel;
    protected ProgressStatusFragment progressDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HmaApplication) getApplication()).getAppComponent().inject(this);

        // The same view model instance is handed to subclasses asking this activity's provider.
        syncViewModel = new ViewModelProvider(this, viewModelFactory2).get(ReservationViewModel.class);
        syncViewModel.getReservationsState().observe(this, this::onReservationsSynced);
        syncViewModel.getLoadedState().observe(this, loaded -> askLocationPermission());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Door opening events reach the screen while it is started; ApplicationSyncActivity
        // unregisters in onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        syncViewModel.createCompositeDisposable();
        // A stale cache is reloaded; otherwise only the keys are matched to the stored data.
        if (reservationStore.isExpired()) {
            syncReservations();
        } else {
            matchKeys();
        }
    }

    @Override
    protected void onStop() {
        syncViewModel.disposeSubscriptions();
        super.onStop();
    }

    /**
     * Reloads reservations and assignments from the server, whatever the cache age.
     */
    public void syncReservations() {
        onSyncStarted();
        syncViewModel.getReservations();
        SyncAssignmentService.start(this);
    }

    private void onReservationsSynced(ReservationsState state) {
        onSyncFinished();
        // Keys are matched again so that fresh bookings carry their keys.
        matchKeys();
    }

    /**
     * A reservation push while the app is in the foreground (GcmHandlerService) reloads them.
     */
    public void onEventMainThread(final SyncStep step) {
        if (step == SyncStep.START_RESERVATION) {
            EventBus.getDefault().removeStickyEvent(step);
            syncReservations();
        }
    }

    /**
     * Scanning for locks needs the location permission: once the reservations are loaded, the
     * screen asks for it while it is missing.
     */
    private void askLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && getSupportFragmentManager().findFragmentByTag("tag_location_permission_dialog") == null) {
            dialogHelper.showDialog(getSupportFragmentManager(), new LocationPermissionFragment(), "tag_location_permission_dialog");
        }
    }

    protected void matchKeys() {
        if (showsKeys()) {
            syncViewModel.observeKeys();
        }
    }

    /**
     * Whether this screen shows keys, so that the SDK's keys are matched to the stored data for
     * it. A screen that is no key-state screen says no: a match there would close it at once
     * (ReservationBaseActivity's check of the current screen).
     */
    protected boolean showsKeys() {
        return true;
    }

    /**
     * The dialog's retry and dismiss reach the activity when it implements ReferenceFragment.Callback.
     */
    public void showProgressDialog() {
        if (progressDialogFragment == null) {
            progressDialogFragment = ReferenceFragment.newInstance("", "");
        }
        dialogHelper.showDialog(getSupportFragmentManager(), progressDialogFragment, "reservation_progress_dialog");
    }

    protected void unregisterListeners() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reader events posted by HmaApplication.onLockEvent: a spinner while the door is being
     * opened, then the outcome that KeyFeedbackResolver decoded from the lock's answer.
     */
    public void onEventMainThread(final String action) {
        EventBus.getDefault().removeStickyEvent(action);
        if ("com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_SCANNING_STARTED".equals(action)) {
            dialogHelper.showDialog(getSupportFragmentManager(), new UnlockingFragment(), "tag_unlocking_dialog");
        } else if ("com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_SCANNING_FAILED".equals(action)) {
            dialogHelper.dismissDialog(getSupportFragmentManager(), "tag_unlocking_dialog");
        } else if ("com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_FEEDBACK_RECEIVED".equals(action)) {
            dialogHelper.dismissDialog(getSupportFragmentManager(), "tag_unlocking_dialog");
            showLockStatus(KeyFeedbackResolver.getInstance());
        }
    }

    private void showLockStatus(KeyFeedbackResolver feedback) {
        if (feedback.getFeedbackMode() == FeedbackType.NO_FEEDBACK) {
            return;
        }
        // A key the hotel has cancelled wins over the lock's own message; -1 means no message.
        int messageId = feedback.getKeyCancelledMessage(getApplicationContext());
        if (messageId == -1) {
            messageId = feedback.getMessageResId();
        }
        final Bundle args = new Bundle();
        args.putString("lock_status", feedback.getFeedbackMode().toString());
        args.putString("lock_status_message", messageId == -1 ? "" : LocaleUtils.getLocalizedResources(this).getString(messageId));
        final DialogFragment fragment = new LockStatusFragment();
        fragment.setArguments(args);
        dialogHelper.showDialog(getSupportFragmentManager(), fragment, "tag_lock_status_dialog");
    }
}
