/*
 * Shows one guest reservation or staff assignment, with the guest one taking precedence. For
 * guests it also follows the reservation's conversation to count the operator messages not yet
 * seen. The count from the view model updates a field and invalidates the options menu, so
 * onCreateOptionsMenu rebuilds the service request item with the new number. Scroll idleness and
 * onPullToRefresh together decide whether pulling is enabled, and the conversation view model is
 * disposed in onStop.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Conversation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.conversation.ConversationViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.ScrollIdleEvent;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock.UnlockViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ToolbarUtil;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UserType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.ReservationDetailActivityBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/**
 * One reservation or assignment with its key state, dates and the hotel's contact, map and website
 * buttons.
 */
public class ReservationDetailActivity extends ReservationBaseActivity {

    /**
     * Factory for both view models created here. It is set by the injection in onCreate, which
     * must run before the conversation view model is requested.
     */
    ViewModelFactory viewModelFactory3;

    private ReservationDetailActivityBinding binding;
    private ConversationViewModel conversationViewModel;
    /**
     * Latest count from the conversation view model; 0 until the first value arrives.
     */
    private int unseenOperatorMessages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReservationDetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ((HmaApplication) getApplication()).getAppComponent().inject(this);
        ToolbarUtil.setupToolbar(this, binding.toolBar, true);
        ActivityTransitions.runEnterTransition(this, getIntent());

        binding.swipeRefreshView.setOnRefreshListener(this::syncReservations);
        binding.swipeRefreshView.setEnabled(onPullToRefresh());
        showReservation();
        conversationViewModel = new ViewModelProvider(this, viewModelFactory3).get(ConversationViewModel.class);
        // With this activity as owner, LiveData delivers counts only while the activity is
        // started.
        conversationViewModel.getMessageCount().observe(this, count -> {
            unseenOperatorMessages = count;
            invalidateOptionsMenu();
        });
    }

    @Override
    protected void onStop() {
        // Disposed on every stop. followConversation calls initialize again when it next runs.
        conversationViewModel.dispose();
        super.onStop();
    }

    /**
     * The reservation's conversation with the hotel: the messages the database lacks are fetched,
     * the guest's last seen index is exchanged with the server's, and the operator's messages not
     * yet seen are counted on the service request item.
     */
    private void followConversation() {
        Conversation conversation = guestReservation != null ? guestReservation.getConversation() : null;
        if (conversation == null) {
            return;
        }
        // With no last seen index, 0 is used.
        int lastSeen = conversation.getLastSeenMessageIndex() != null ? conversation.getLastSeenMessageIndex().getGuest() : 0;
        UnlockViewModel unlockViewModel = new ViewModelProvider(this, viewModelFactory3).get(UnlockViewModel.class);
        // The fetch is sized by the conversation's total message count.
        unlockViewModel.syncMessages(conversation.getMessageCount(), conversation.getId());
        unlockViewModel.sendLastSeenIndex(lastSeen, conversation.getId());
        // initialize runs before the prepopulate and refresh calls on the same view model.
        conversationViewModel.initialize();
        conversationViewModel.prepopulateLastSeen(conversation.getId(), lastSeen);
        conversationViewModel.refreshCount(conversation.getId());
    }

    /**
     * Runs after a reload (at start, or a pull) that left the reservation in this screen's state.
     */
    @Override
    protected void injectDependencies() {
        showReservation();
        followConversation();
    }

    private void showReservation() {
        if (guestReservation != null) {
            binding.toolBar.setTitle(guestReservation.getHotel().getName());
            // The location is null when the reservation has no access point.
            binding.reservationDetailView.bindReservation(guestReservation, false,
                    new HotelInfoClickListener(this, guestReservation.getHotel(),
                            guestReservation.getAccessPoint() != null ? guestReservation.getAccessPoint().getLocation() : null,
                            getSupportFragmentManager()),
                    UserType.GUEST);
        } else if (staffReservation != null) {
            // A staff assignment without a hotel gets a null title, and its listener gets no
            // location.
            binding.toolBar.setTitle(staffReservation.getHotel() != null ? staffReservation.getHotel().getName() : null);
            binding.reservationDetailView.bindSummary(staffReservation,
                    new HotelInfoClickListener(this, staffReservation.getHotel(), null, getSupportFragmentManager()));
        }
    }

    @Override
    public void onSyncFinished() {
        super.onSyncFinished();
        binding.swipeRefreshView.stopRefresh();
    }

    /**
     * Pulling down is possible only while the access lists inside the card are not scrolling.
     */
    public void onEventMainThread(final ScrollIdleEvent event) {
        // Both conditions must hold. Idle scrolling with onPullToRefresh false still leaves
        // pulling disabled.
        binding.swipeRefreshView.setEnabled(event.isIdle() && onPullToRefresh());
    }

    /**
     * A guest's reservation at a hotel that takes conversations offers the service request (the
     * message screen), with the count of the operator's messages not yet seen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Staff assignments never get the item; guests get it only when their reservation's
        // settings are enabled.
        if (guestReservation != null && guestReservation.getSettings().isEnabled()) {
            String title = getString(R.string.service_request_title);
            // A count of 3 gives "title (3)", and 0 shows the bare title.
            menu.add(Menu.NONE, R.id.menu_service_request, Menu.NONE,
                    unseenOperatorMessages > 0 ? title + " (" + unseenOperatorMessages + ")" : title);
        }
        // Returns true so the menu is shown, even when no item was added.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ActivityTransitions.finishWithTransition(this, getIntent());
            return true;
        }
        if (item.getItemId() == R.id.menu_service_request) {
            openServiceRequest();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
