package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.repository;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndex;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageEntity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.ChatMessage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.LastSeenRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessagesResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.SendMessageRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.StatusResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model.AppInstanceEnvelope;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import timber.log.Timber;

/**
 * Syncs messages from the API into the local DAO, exposes them as a stream and reports the last
 * seen operator index.
 */
public class MessageRepository {

    private MessageDao remoteSource;
    private LastSeenIndexDao sender;
    private MessageApi api;
    private SessionStorage config;

    public MessageRepository(MessageDao remoteSource, LastSeenIndexDao sender, MessageApi api, SessionStorage config) {
        this.remoteSource = remoteSource;
        this.sender = sender;
        this.api = api;
        this.config = config;
    }

    /**
     * The returned stream of messages allows us to show the messages in the chat screen,
     * as well as any updates of the messages.
     *
     * @return The messages
     */
    public Flowable<List<ChatMessage>> getMessages(String conversationId) {
        // The sync runs in the background; the returned stream is the local DAO's and emits again
        // once the saved messages arrive.
        syncLastSeen(conversationId);
        return fetchMessages(conversationId);
    }

    private Flowable<List<ChatMessage>> fetchMessages(String conversationId) {
        return remoteSource.observeMessages(conversationId).map(MessageRepository::toChatMessages);
    }

    /**
     * Maps each entity to a ChatMessage in the same order, keeping only index, sender type, text
     * and timestamp.
     */
    private static List toChatMessages(List<MessageEntity> messageEntities) {

        List<ChatMessage> chatMessages = new ArrayList<>();

        for (MessageEntity messageEntity : messageEntities) {
            chatMessages.add(new ChatMessage(messageEntity.getIndex(), messageEntity.getSenderType(), messageEntity.getText(), messageEntity.getTimestamp()));
        }

        return chatMessages;
    }

    /**
     * Receive the messages from backend and save into local storage.
     * After the messages are saved, the last seen operator message is reported.
     *
     * @param conversationId The conversation id
     */
    public void syncLastSeen(String conversationId) {
        // Token and guest id come from session storage every time; errors are logged, not passed
        // on.
        api.getConversation(
                config.getPreferences(),
                config.getGuestId(),
                conversationId
        ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(response -> saveMessages(conversationId, response))
                .subscribe(messages -> notifyLastSeen(conversationId, messages), MessageRepository::logMessageRepoError)
        ;
    }

    /**
     * Messages are written to the DAO before the last seen report so the stream shows them first.
     */
    private List saveMessages(String conversationId, MessagesResponse response) {
        remoteSource.insertMessages(MessageEntity.fromMessageSource(response, conversationId));
        return response.getMessages();
    }

    private void notifyLastSeen(String conversationId, List messages) {
        postLastSeenIndex(conversationId, messages);
    }

    private static void logMessageRepoError(Throwable e) {
        Timber.tag("messagerepo").e("Msg repo API Error: %s", e.getLocalizedMessage());
    }

    /**
     * Finds the last operator message and reports its index
     * to the server as seen.
     *
     * @param conversationId The conversation id
     * @param messages       The messages that is used for finding
     *                       the last seen index
     */
    private void postLastSeenIndex(String conversationId, List<ChatMessage> messages) {
        // Returns -1 when no operator message exists, and then nothing is sent.
        long index = findLastOperatorIndex(messages);
        if (index == -1) {
            return;
        }
        // A 200 s timeout applies to the whole mark and poll chain and ends in the error log when
        // it passes.
        markMessageRead(conversationId, index).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).timeout(200, TimeUnit.SECONDS)
                .subscribe(MessageRepository::logLastSeenSuccess, MessageRepository::logLastSeenError);
    }

    private static void logLastSeenSuccess(String o) {
        Timber.tag("seenLastOperatorMessage").d("Successful");
    }

    private static void logLastSeenError(Throwable throwable) {
        Timber.tag("seenLastOperatorMessage").e("Error: %s", throwable.getLocalizedMessage());
    }

    /**
     * Post the last seen index to local storage.
     *
     * @param conversationId The conversation id
     * @param messages       The messages that is used for finding
     *                       the last seen index
     * @return 0 when no operator message was found, otherwise the result of the insert
     */
    public Single<Long> sendLastSeenMessage(String conversationId, List<ChatMessage> messages) {
        // Without an operator message, 0 is returned and nothing is written.
        long index = findLastOperatorIndex(messages);
        if (index == -1L) {
            return Single.just(0L);
        }
        LastSeenIndex lastSeenIndex = new LastSeenIndex();
        lastSeenIndex.setConversationId(conversationId);
        lastSeenIndex.setLastSeenIndex(index);
        // The type string is lowercase here, while the sender type it is matched against is
        // uppercase.
        lastSeenIndex.setType("operator");

        return sender.insertLastSeenIndex(lastSeenIndex);
    }

    /**
     * Find the last operator index from the messages.
     *
     * @param messages The messages
     * @return The operator index, or -1 if there is none
     */
    private long findLastOperatorIndex(List<ChatMessage> messages) {
        // Scans from the end, so the latest operator message wins; an empty list gives -1.
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage message = messages.get(i);
            // The match is case sensitive; a null sender type throws here.
            if (message.getSenderType().equals("OPERATOR")) {
                return message.getIndex();
            }
        }
        return -1L;
    }

    /**
     * Send a message to server.
     *
     * @param text           The message text
     * @param reservationId  The reservation id
     * @param conversationId The conversation id
     * @return The conversation id, or an empty string
     */
    public Single<String> sendMessage(String text, String reservationId, String conversationId) {
        // A null or empty id starts a new conversation carrying the reservation id; otherwise the
        // reservation id is left out.
        if (conversationId == null || conversationId.isEmpty()) {
            return postMessage(new SendMessageRequest(text, reservationId));
        } else {
            return sendMessageToConversation(conversationId, new SendMessageRequest(text, null));
        }
    }

    private Single<String> postMessage(SendMessageRequest request) {
        return api.createConversation(
                config.getPreferences(),
                config.getGuestId(),
                request
        ).flatMap(this::mapSendResponse)
                ;
    }

    private SingleSource mapSendResponse(AppInstanceEnvelope envelope) {
        // Polls the atomlink; if the poll completes without a value, the empty string is returned.
        return pollLastSeenStatus(envelope).first("");
    }

    private Single<String> sendMessageToConversation(String conversationId, SendMessageRequest request) {
        return api.createMessage(
                config.getPreferences(),
                config.getGuestId(),
                conversationId,
                request
        ).flatMap(this::mapConversationResponse);
    }

    private SingleSource mapConversationResponse(AppInstanceEnvelope envelope) {
        return pollLastSeenStatus(envelope).first("");
    }

    public Observable<String> markMessageRead(String conversationId, long index) {

        LastSeenRequest lastSeenRequest = new LastSeenRequest(index);

        return api.updateLastSeenMessage(
                config.getPreferences(),
                config.getGuestId(),
                conversationId, lastSeenRequest).flatMap(this::pollLastSeenStatus);

    }

    /**
     * Polls the envelope's atomlink and maps the status to a conversation id or the empty string.
     */
    private Observable<String> pollLastSeenStatus(AppInstanceEnvelope envelope) {
        return api.getGuestByAtomlink(
                config.getPreferences(),
                envelope.getPath())
                .retryWhen(errors -> retryWithDelay(envelope, errors))
                .flatMap(MessageRepository::mapStatusResponse)
                ;
    }

    private ObservableSource retryWithDelay(AppInstanceEnvelope envelope, Observable errors) {
        // Range of 1 to 22 gives at most 21 retries; once they are used up, the last error is passed on.
        final int maxNumberOfTries = 21;
        final int gracePeriod = 1;
        return errors
                .zipWith(Observable.range(gracePeriod, maxNumberOfTries + 1), (BiFunction<Throwable, Integer, Object>) (throwable, attempt) -> attempt > maxNumberOfTries ? throwable : shouldRetry(throwable, attempt))
                .flatMap(signal -> delayRetry(envelope, signal));
    }

    /**
     * Retryable errors are passed on as true and trigger a delayed retry; the rest are passed on as
     * the error itself, which ends the poll.
     */
    private Object shouldRetry(Throwable throwable, Integer integer) {
        if (isRetryable(throwable)) {

            return Observable.just(true);
        }
        return throwable;
    }

    /**
     * Each wait uses the poll delay from the envelope, so a missing poll throws.
     */
    private static ObservableSource delayRetry(AppInstanceEnvelope envelope, Object signal) {
        if (signal instanceof Throwable) {
            return Observable.error((Throwable) signal);
        }
        //Create a delay before the next attempt
        return Observable.timer(envelope.getTimeout().toMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * A conversation id comes back only for status OK-1 with a response holding one; every other
     * case gives the empty string.
     */
    private static ObservableSource mapStatusResponse(StatusResponse statusResponse) {
        if ("OK-1".equals(statusResponse.getStatus())) {
            if (statusResponse.getResponse() != null && statusResponse.getResponse().get("conversationId") != null) {
                // The conversation id is taken from the response.
                return Observable.just(statusResponse.getResponse().get("conversationId").toString());
            }
            return Observable.just("");
        }
        return Observable.just("");
    }

    private boolean isRetryable(Throwable throwable) {
        // Only HTTP errors count, except 401; network errors and other exceptions do not.
        return throwable instanceof HttpException && ((HttpException) throwable).code() != 401;
    }

}
