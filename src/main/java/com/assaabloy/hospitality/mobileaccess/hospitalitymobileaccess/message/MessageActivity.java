/*
 * MessageActivity is the chat screen for one reservation. It resolves the reservation and
 * conversation ids from the intent, saved state or stored booking. On every start it rebuilds the
 * list, fetches the view model, loads messages when a conversation is known and subscribes to the
 * view model's LiveData. A send shows a spinner until a reload or an error restores the button.
 * EventBus message events can update stored access and trigger reloads, and onStop clears the view
 * model's subscriptions and marks the screen as backgrounded.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationBaseActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationBundles;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ToolbarUtil;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.MessageViewBinding;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.SnackbarHelper;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import de.greenrobot.event.EventBus;

import java.util.List;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class MessageActivity extends ReservationBaseActivity {

    private MessageViewBinding binding;
    private MessageAdapter messageAdapter;
    private LinearLayoutManager layoutManager;
    private MessageViewModel viewModel;
    private final SnackbarHelper snackbarHelper = new SnackbarHelper();
    private Resources resources;
    private String reservationId;
    private String conversationId;

    /**
     * These three fields are package-private so MessageActivityInjector can assign them during the
     * inject call in onCreate.
     */
    ViewModelFactory viewModelFactory;
    SessionStorage sessionStorage;
    ReservationStorage reservationStorage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MessageViewBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        resources = LocaleUtils.getLocalizedResources(this);
        ((HmaApplication) getApplication()).getComponent().inject(this);

        binding.toolBar.setTitle(R.string.service_request_title);
        ToolbarUtil.setupToolbar(this, binding.toolBar, true);
        binding.emptyMessageTxt.setText(resources.getText(R.string.empty_conversation_info));
        binding.editTextMessage.setHint(resources.getText(R.string.message_placeholder_text));

        // reservationStorage is usable only after the inject call above. The reservation id comes
        // from ReservationBundles' key first and falls back to MessageBundles' key.
        reservationId = resolveReservationId(savedInstanceState);
        Booking reservation = reservationStorage.getReservation(reservationId);

        // If the intent says the conversation is started, its id is taken from the intent or saved
        // state and stored on the reservation. Otherwise the booking's conversation is used. If
        // getReservation returns null in that branch, the else-if throws NullPointerException.
        if (isConversationStarted()) {
            conversationId = MessageBundles.getConversationId(getIntent(), savedInstanceState);
            reservationStorage.updateReservationAccess(reservationId, conversationId);
        } else if (reservation.getConversation() != null) {
            conversationId = reservation.getConversation().getId();
        } else {
            // An empty id means no conversation yet. setupViewModel then skips loading, and
            // onEventMainThread accepts the first event for this reservation.
            conversationId = "";
        }

        setupListeners();
    }

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected boolean showsKeys() {
        return false;
    }

    private String resolveReservationId(Bundle savedInstanceState) {
        String id = ReservationBundles.getReservationId(getIntent(), savedInstanceState);
        if (id == null) {
            id = MessageBundles.getReservationId(getIntent(), savedInstanceState);
        }
        return id;
    }

    private boolean isConversationStarted() {
        return MessageBundles.isConversationStarted(getIntent());
    }

    private void setupListeners() {
        binding.sendMessageBtn.setOnClickListener(this::onSendClicked);
        KeyboardVisibilityEvent.setEventListener(this, this::handleKeyboardVisibility);
    }

    private void onSendClicked(View v) {
        String text = binding.editTextMessage.getText().toString().trim();
        // Input is trimmed first. Empty text or text longer than 1000 characters, such as 1001, is
        // silently ignored.
        if (text.isEmpty() || text.length() > 1000) return;

        viewModel.sendMessage(text, reservationId, conversationId);
        // The spinner replaces the button until onMessagesLoaded or onMessageError swaps them
        // back; onSendSuccess only clears the input.
        binding.sendMessageBtn.setVisibility(View.INVISIBLE);
        binding.loadingSpinner.setVisibility(View.VISIBLE);
    }

    private void handleKeyboardVisibility(boolean visible) {
        if (!visible) {
            binding.editTextMessage.clearFocus();
        } else {
            // With the reversed layout, position 0 is the bottom row, which holds the newest item.
            binding.messageListView.scrollToPosition(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start because onStop clears the view model's subscriptions; the adapter
        // is rebuilt each time and the observers are added once.
        setupRecyclerView();
        setupViewModel();

        sessionStorage.setMessageActivityInForeground(true);
        // Pushes for this conversation reach onEventMainThread while the screen is started; the
        // base activity unregisters in onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calling onCleared directly disposes every subscription and nulls the disposable set.
        // setupViewModel must therefore call init again on the next start before any load or send.
        viewModel.onCleared();

        sessionStorage.setMessageActivityInForeground(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupViewModel() {
        ViewModelFactory factory = viewModelFactory;
        // The provider returns the same instance for this activity across starts, so LiveData
        // values and observers survive a stop.
        viewModel = new ViewModelProvider(this, factory).get(MessageViewModel.class);
        // init must come before loadMessages because it creates the disposable set that
        // loadMessages adds to.
        viewModel.init();

        if (!conversationId.isEmpty()) {
            viewModel.loadMessages(conversationId);
        }

        observeMessages();
    }

    private void observeMessages() {
        // All four observers are added together, so checking only the messages LiveData is enough
        // to avoid adding them twice after a restart.
        if (viewModel.getMessages().hasObservers()) return;
        viewModel.getMessages().observe(this, this::onMessagesLoaded);
        viewModel.getConversationId().observe(this, this::saveConversationId);
        viewModel.getSendSuccess().observe(this, this::onSendSuccess);
        viewModel.getError().observe(this, this::onMessageError);
    }

    private void onMessagesLoaded(List<ChatMessage> messages) {
        // Every emitted list, including the initial empty one, triggers a last-seen report for the
        // current conversation.
        viewModel.sendLastSeenMessage(conversationId, messages);
        showEmptyState(messages.isEmpty());
        messageAdapter.setMessages(messages);
        layoutManager.scrollToPosition(0);
        binding.sendMessageBtn.setVisibility(View.VISIBLE);
        binding.loadingSpinner.setVisibility(View.INVISIBLE);
    }

    private void saveConversationId(String id) {
        // Empty ids are ignored, so the empty value published after a send that returns no id
        // leaves the stored conversation untouched. Each loadMessages call also publishes its id
        // here, which re-saves it.
        if (!id.isEmpty()) {
            reservationStorage.updateReservationAccess(reservationId, id);
            conversationId = id;
        }
    }

    private void onSendSuccess(Boolean success) {
        binding.editTextMessage.setText("");
    }

    private void onMessageError(String error) {
        // The view model publishes only "noInternet" or "serverError", and anything other than
        // "noInternet" shows the generic message.
        if (error.equals("noInternet")) {
            snackbarHelper.setMessage(getString(R.string.error_no_internet_connection));
        } else {
            snackbarHelper.setMessage(getString(R.string.error_text_unknown));
        }
        snackbarHelper.show(this);
        binding.sendMessageBtn.setVisibility(View.VISIBLE);
        binding.loadingSpinner.setVisibility(View.INVISIBLE);
    }

    private void setupRecyclerView() {
        messageAdapter = new MessageAdapter();
        layoutManager = new LinearLayoutManager(this);
        // The adapter reverses the list, so the last grouped item sits at position 0 and is drawn
        // at the bottom. For example, [H1, a, b, H2, c] reads H1, a, b, H2, c from top to bottom.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        binding.messageListView.setLayoutManager(layoutManager);
        binding.messageListView.setAdapter(messageAdapter);
    }

    private void showEmptyState(boolean isEmpty) {
        // Both views are reset to the list-showing state first, so only the empty case needs to
        // swap them.
        binding.emptyMessageView.setVisibility(View.GONE);
        binding.messageListView.setVisibility(View.VISIBLE);
        if (isEmpty) {
            binding.emptyMessageView.setVisibility(View.VISIBLE);
            binding.messageListView.setVisibility(View.GONE);
        }
    }

    /**
     * Arriving messages may update the reservation's stored conversation, then reload this
     * screen's conversation when the event names it, or take up the one the hotel started for
     * this reservation while the screen had none.
     */
    public void onEventMainThread(MessageEvent event) {
        // Stored access is updated before the filter below, so events for other conversations
        // still update their reservation.
        if (event.shouldUpdateAccess()) {
            reservationStorage.updateReservationAccess(event.getReservationId(), event.getConversationId());
        }

        // Events for other conversations do not change what this screen shows.
        boolean startedForThisReservation = conversationId.isEmpty() && reservationId.equals(event.getReservationId());
        if (!startedForThisReservation && !conversationId.equals(event.getConversationId())) return;
        // If a load subscription is already live, the view model only syncs last seen here instead
        // of subscribing again.
        viewModel.loadMessages(event.getConversationId());
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow acts as back; every other menu item reports itself as unhandled.
            super.onBackPressed();
            return super.onOptionsItemSelected(item);
        }
        return false;
    }
}
