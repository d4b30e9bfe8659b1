package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.n;
import androidx.lifecycle.s;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ConnectivityChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs send, load and last-seen requests and publishes results through observable fields that
 * survive rotation.
 */
public class MessageViewModel extends s {

    private io.reactivex.b.b_2 compositeDisposable;
    private io.reactivex.b.c_2 loadDisposable;

    private final n<List<ChatMessage>> messages = new n<>();
    private final n<String> conversationId = new n<>();
    private final n<String> error = new n<>();
    private final n<Boolean> sendSuccess = new n<>();

    private final LocalMessageSource messageSource;
    private final ConnectivityChecker connectivityChecker;

    public MessageViewModel(LocalMessageSource messageSource, ConnectivityChecker connectivityChecker) {
        this.messageSource = messageSource;
        this.connectivityChecker = connectivityChecker;
        // Starts with an empty list so observers never get a null list before the first load.
        this.messages.b(new ArrayList<ChatMessage>());
    }

    /**
     * The messageId parameter is the current conversation id; it is empty before the first message
     * is sent.
     */
    public void sendMessage(String text, String reservationId, String messageId) {
        if (!connectivityChecker.isConnected()) {
            error.b("noInternet");
            return;
        }
        // Throws if init has not run or the view model was cleared, because the subscription
        // container is null then.
        compositeDisposable.a(messageSource.sendMessage(text, reservationId, messageId)
                .b(io.reactivex.g.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a(s -> onSendResponse(messageId, s),
                        e -> onSendError(e)));
    }

    private void onSendResponse(String originalConversationId, String newConversationId) {
        if (!newConversationId.isEmpty()) {
            conversationId.b(newConversationId);
        } else {
            conversationId.b("");
        }
        sendSuccess.b(true);
        // Reloads with the id already known, or uses the one returned by the server when none
        // existed. For example, "" plus "c1" gives "c1".
        String conversationId = originalConversationId.isEmpty() ? newConversationId : originalConversationId;
        loadMessages(conversationId);
    }

    private void onSendError(Throwable e) {
        error.b("serverError");
    }

    public void loadMessages(String conversationId) {
        // With no connection the error is reported but the load still continues.
        if (!connectivityChecker.isConnected()) {
            error.b("noInternet");
        }
        this.conversationId.b(conversationId);

        // Only one subscription is kept; when one is already open, the stream keeps delivering and
        // only last-seen is synced.
        if (loadDisposable == null) {
            final io.reactivex.b.c_2 disposable = loadDisposable = messageSource.getMessages(conversationId)
                    .b(io.reactivex.g.a_2.b())
                    .a(io.reactivex.a.b.a_2.a())
                    .a((io.reactivex.c.d_2<List<ChatMessage>>) this.messages::b, e -> onLoadError(e));

            compositeDisposable.a(disposable);
        } else {
            // Calls with a different conversation id do not switch the stream, which keeps the
            // first conversation.
            messageSource.syncLastSeen(conversationId);
        }
    }

    private void onLoadError(Throwable e) {
        d.a.a_2.a("getAllMessagesResponse").c("Error: %s", e.getLocalizedMessage());
        error.b("serverError");
    }

    public void sendLastSeenMessage(String conversationId, List<ChatMessage> messages) {
        compositeDisposable.a(messageSource.sendLastSeenMessage(conversationId, messages)
                .b(io.reactivex.g.a_2.b())
                .a(io.reactivex.g.a_2.b())
                .a(MessageViewModel::logLastSeenSuccess,
                        MessageViewModel::logLastSeenError));
    }

    private static void logLastSeenSuccess(Long response) {
        d.a.a_2.a("lastseenindexresp").a("Update last seen operator message successful: %s", response);
    }

    private static void logLastSeenError(Throwable throwable) {
        d.a.a_2.a("lastseenindexresp").c("Update last seen operator message unsuccessful: %s", throwable);
    }

    public LiveData<List<ChatMessage>> getMessages() {
        return messages;
    }

    public LiveData<String> getConversationId() {
        return conversationId;
    }

    public LiveData<String> getError() {
        return error;
    }

    public LiveData<Boolean> getSendSuccess() {
        return sendSuccess;
    }

    protected void init() {
        compositeDisposable = new io.reactivex.b.b_2();
    }

    /**
     * Disposes all requests and clears the references so a later load subscribes again, but only
     * after init has been called again.
     */
    @Override
    protected void a() {
        super.a();
        if (compositeDisposable != null) {
            compositeDisposable.c();
            compositeDisposable = null;
            loadDisposable = null;
        }
    }
}
