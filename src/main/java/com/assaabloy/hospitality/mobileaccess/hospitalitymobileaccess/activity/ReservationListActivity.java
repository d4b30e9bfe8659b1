/*
 * Lists the guest's bookings and the staff member's assignments in one recycler view, and two tabs
 * switch both between active and inactive data. Syncing, key matching and lock dialogs come from
 * ReservationSyncActivity. This class redraws the list whenever the shared view model reports a
 * load or an assignment sync posts a ReservationOutcome, and it stops the pull-to-refresh spinner
 * when the sync finishes. A tap hands the item's state and id to a router, which builds the intent
 * for the next screen, and the launch is animated from the tapped view and touch point.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.keystatus.MenuHandler;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.transition.TransitionFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.adapter.ReservationAdapter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.ReservationOutcome;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.ReservationViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ToolbarUtil;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UserType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.ReservationListActivityBinding;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder.ReservationListItemType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.SwipeToRefreshLayout;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import de.greenrobot.event.EventBus;

/**
 * The guest's reservations and the staff member's assignments, split into an ongoing and an
 * upcoming tab; a tap opens the screen that matches the item's key state.
 */
public class ReservationListActivity extends ReservationSyncActivity implements ReservationAdapter.OnReservationClickListener {

    /**
     * Injected by the app component in onCreate; the factory only matters if no
     * ReservationViewModel exists yet for this activity.
     */
    ViewModelFactory sessionState;
    /**
     * Source of the guest bookings; assignments come from the inherited sessionStore2.
     */
    ReservationStorage reservationSource;

    private ReservationListActivityBinding binding;
    private ReservationViewModel viewModel;
    private ReservationAdapter adapter;
    private SwipeToRefreshLayout swipeRefreshView;
    private KeyStateRouter keyStateRouter;
    private AccessPointRouter accessPointRouter;
    /**
     * Starts as true to match the ongoing data and item types the adapter is created with;
     * showReservations reads it on every redraw.
     */
    private boolean ongoingSelected = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the base class injects sessionStore2, which the adapter reads below, and
        // creates the view model this screen reuses.
        super.onCreate(savedInstanceState);
        binding = ReservationListActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ((HmaApplication) getApplication()).getAppComponent().inject(this);
        ToolbarUtil.setupToolbar(this, binding.toolBar, false);

        keyStateRouter = new KeyStateRouter(this);
        accessPointRouter = new AccessPointRouter(this);

        adapter = new ReservationAdapter(this, reservationSource.getActiveReservations(), sessionStore2.getActiveReservations(),
                ReservationListItemType.ONGOING_RESERVATION, ReservationListItemType.ONGOING_ASSIGNMENT);
        adapter.setListener(this);
        binding.reservationRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.reservationRecyclerView.setEmptyView(binding.emptyView);
        binding.reservationRecyclerView.setAdapter(adapter);

        binding.ongoingTab.setOnClickListener(v -> selectTab(true));
        binding.upcomingTab.setOnClickListener(v -> selectTab(false));

        // Pull to refresh reloads from the server whatever the cache age.
        swipeRefreshView = findViewById(R.id.swipe_refresh_view);
        // A pull calls the inherited syncReservations; the spinner is stopped in onSyncFinished,
        // which the base calls once the reservations arrive.
        swipeRefreshView.setOnRefreshListener(this::syncReservations);

        // ViewModelProvider keeps one instance per owner and class, so this returns the view model
        // the base class already created, and sessionState's factory is not used again.
        viewModel = new ViewModelProvider(this, sessionState).get(ReservationViewModel.class);
        viewModel.getLoadedState().observe(this, this::onReservationsLoaded);
    }

    /**
     * The keys are matched to the stored reservations: the list is redrawn and scanning for
     * locks starts with the keys' lock codes.
     */
    private void onReservationsLoaded(Boolean loaded) {
        // The Boolean is not read; every emission redraws the current tab from the stores.
        showReservations();
        ((HmaApplication) getApplication()).onReservationsLoaded();
    }

    /**
     * The assignments are synced (SyncAssignmentService): their keys are matched, which redraws
     * the list.
     */
    public void onEventMainThread(final ReservationOutcome outcome) {
        EventBus.getDefault().removeStickyEvent(outcome);
        // matchKeys only asks the view model to observe keys while showsKeys() is true, and this
        // screen keeps the base's true.
        matchKeys();
    }

    @Override
    public void onSyncFinished() {
        super.onSyncFinished();
        swipeRefreshView.stopRefresh();
    }

    private void selectTab(boolean ongoing) {
        ongoingSelected = ongoing;
        binding.ongoingTab.setSelected(ongoing);
        binding.upcomingTab.setSelected(!ongoing);
        showReservations();
    }

    /**
     * Both lists are read from the stores on each call: active ones on the ongoing tab and
     * inactive ones on the upcoming tab. For example, an upcoming guest booking is drawn as
     * UPCOMING_RESERVATION next to staff entries drawn as UPCOMING_ASSIGNMENT. Types and data are
     * replaced before the sections are rebuilt and the whole list is redrawn.
     */
    private void showReservations() {
        if (ongoingSelected) {
            adapter.setItemTypes(ReservationListItemType.ONGOING_RESERVATION, ReservationListItemType.ONGOING_ASSIGNMENT);
            adapter.setData(reservationSource.getActiveReservations(), sessionStore2.getActiveReservations());
        } else {
            adapter.setItemTypes(ReservationListItemType.UPCOMING_RESERVATION, ReservationListItemType.UPCOMING_ASSIGNMENT);
            adapter.setData(reservationSource.getInactiveReservations(), sessionStore2.getInactiveReservations());
        }
        adapter.rebuildSections();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReservationClick(View view, Booking reservation, MotionEvent motionEvent) {
        // Guest bookings go through KeyStateRouter with the GUEST user type; the same state picks
        // the transition played from the tapped view and touch point.
        Intent intent = keyStateRouter.intentForKeyState(reservation.getStateEnum(), reservation.getId(), UserType.GUEST.toString());
        ActivityTransitions.startActivityWithTransition(this, intent,
                TransitionFactory.createTransition(this, getWindow(), reservation.getStateEnum(), view, motionEvent));
    }

    @Override
    public void onAssignmentClick(View view, KeyedAssignment assignment, MotionEvent motionEvent) {
        // Assignments use AccessPointRouter and the STAFF user type instead, keyed by the
        // assignment's state.
        Intent intent = accessPointRouter.intentForAccessPoint(assignment.getState(), assignment.getId(), UserType.STAFF.toString());
        ActivityTransitions.startActivityWithTransition(this, intent,
                TransitionFactory.createTransition(this, getWindow(), assignment.getState(), view, motionEvent));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single item, carrying the menu_about id that onOptionsItemSelected checks.
        menu.add(Menu.NONE, R.id.menu_about, Menu.NONE, R.string.open_settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item goes to the menu handler, which hands every other item back here.
        if (item.getItemId() == R.id.menu_about) {
            return MenuHandler.handleOptionsItem(item, this);
        }
        return super.onOptionsItemSelected(item);
    }
}
