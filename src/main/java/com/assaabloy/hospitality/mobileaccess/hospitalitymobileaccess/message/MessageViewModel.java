/*
 * MessageViewModel holds the chat screen's state in four LiveData fields and runs message-source
 * calls on the IO scheduler. Send and load results are delivered on the main thread. A successful
 * send publishes the returned conversation id, flags success and reloads. Loading keeps one live
 * messages subscription, and later loads while it is live only sync last seen. init must run
 * before any send, load or last-seen call, since it creates the disposable set that onCleared
 * clears and nulls.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ConnectivityChecker;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import timber.log.Timber;

public class MessageViewModel extends ViewModel {

    private CompositeDisposable compositeDisposable;
    /**
     * This tracks the single messages subscription so that repeated loads do not stack streams.
     */
    private Disposable loadDisposable;

    private final MutableLiveData<List<ChatMessage>> messages = new MutableLiveData<>();
    private final MutableLiveData<String> conversationId = new MutableLiveData<>();
    private final MutableLiveData<String> error = new MutableLiveData<>();
    private final MutableLiveData<Boolean> sendSuccess = new MutableLiveData<>();

    private final LocalMessageSource messageSource;
    private final ConnectivityChecker connectivityChecker;

    public MessageViewModel(LocalMessageSource messageSource, ConnectivityChecker connectivityChecker) {
        this.messageSource = messageSource;
        this.connectivityChecker = connectivityChecker;
        // The initial empty list reaches the first observer at once, so the activity shows the
        // empty state before any load emits.
        this.messages.setValue(new ArrayList<ChatMessage>());
    }

    public void sendMessage(String text, String reservationId, String messageId) {
        // When offline, the error is published and nothing is sent.
        if (!connectivityChecker.isConnected()) {
            error.setValue("noInternet");
            return;
        }
        compositeDisposable.add(messageSource.sendMessage(text, reservationId, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onSendResponse(messageId, s),
                        e -> onSendError(e)));
    }

    private void onSendResponse(String originalConversationId, String newConversationId) {
        // Both branches publish. An empty result publishes "", which the activity ignores.
        if (!newConversationId.isEmpty()) {
            conversationId.setValue(newConversationId);
        } else {
            conversationId.setValue("");
        }
        sendSuccess.setValue(true);
        // For example, an original "" and a returned c1 reload c1, while an original c1 reloads c1
        // whatever the server returns.
        String conversationId = originalConversationId.isEmpty() ? newConversationId : originalConversationId;
        loadMessages(conversationId);
    }

    private void onSendError(Throwable e) {
        error.setValue("serverError");
    }

    public void loadMessages(String conversationId) {
        // Unlike sendMessage, the offline check does not return, so loading is still attempted.
        if (!connectivityChecker.isConnected()) {
            error.setValue("noInternet");
        }
        // The id being loaded is published, and the activity stores it on the reservation.
        this.conversationId.setValue(conversationId);

        // The first call, or a call after the stream ended in error or was disposed, subscribes. A
        // later call while it is live, whatever id it passes, calls syncLastSeen instead.
        if (loadDisposable == null || loadDisposable.isDisposed()) {
            final Disposable disposable = loadDisposable = messageSource.getMessages(conversationId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<List<ChatMessage>>) this.messages::setValue, e -> onLoadError(e));

            compositeDisposable.add(disposable);
        } else {
            messageSource.syncLastSeen(conversationId);
        }
    }

    private void onLoadError(Throwable e) {
        Timber.tag("getAllMessagesResponse").e("Error: %s", e.getLocalizedMessage());
        error.setValue("serverError");
    }

    public void sendLastSeenMessage(String conversationId, List<ChatMessage> messages) {
        // Results are only logged and never published, so last-seen failures do not reach the
        // screen.
        compositeDisposable.add(messageSource.sendLastSeenMessage(conversationId, messages)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(MessageViewModel::logLastSeenSuccess,
                        MessageViewModel::logLastSeenError));
    }

    private static void logLastSeenSuccess(Long response) {
        Timber.tag("lastseenindexresp").d("Update last seen operator message successful: %s", response);
    }

    private static void logLastSeenError(Throwable throwable) {
        Timber.tag("lastseenindexresp").e("Update last seen operator message unsuccessful: %s", throwable);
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
        // A fresh set is created on each onStart, because onCleared leaves the field null.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The null check makes a second clear a no-op. Nulling loadDisposable makes the next
        // loadMessages subscribe again.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
            loadDisposable = null;
        }
    }
}
