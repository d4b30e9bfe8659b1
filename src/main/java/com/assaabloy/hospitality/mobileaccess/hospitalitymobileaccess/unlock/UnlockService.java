/*
 * Keeps a conversation's local messages and last-seen index in step with the server. syncMessages
 * compares a highest message id against a value read from MessageDao and, only when the local
 * store is behind, fetches the whole conversation and inserts it through MessageDao.
 * sendLastSeenIndex reads the locally stored operator last-seen index and posts it to the server
 * only when it is ahead of the given value. Database and network work runs on IO threads, and each
 * chain logs its failures under its own tag; neither public method returns anything to the caller.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageEntity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.LastSeenRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessagesResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

import io.reactivex.Observable;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

public class UnlockService {
    private MessageDao messageDao;
    private LastSeenIndexDao lastSeenIndexDao;
    private MessageApi messageApi;
    private SessionStorage sessionStorage;

    public UnlockService(MessageDao messageDao, LastSeenIndexDao lastSeenIndexDao, MessageApi messageApi, SessionStorage sessionStorage){
        this.messageDao = messageDao;
        this.lastSeenIndexDao = lastSeenIndexDao;
        this.messageApi = messageApi;
        this.sessionStorage = sessionStorage;
    }

    /**
     * The value emitted by countMessages is treated as the highest stored index and compared
     * against highestMessageId in fetchMessagesIfBehind.
     */
    public void syncMessages(int highestMessageId, final String conversationId) {
        messageDao.countMessages(conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(storedMaxIndex -> {
                    fetchMessagesIfBehind(highestMessageId, conversationId, storedMaxIndex);
                }, UnlockService::logCountError);
    }

    private void fetchMessagesIfBehind(int highestMessageId, String conversationId, Long storedMaxIndex) {
        // Example: highestMessageId 12 against a stored value of 10 triggers a fetch; 10 against
        // 10, or 9 against 10, leaves the store untouched.
        if (highestMessageId > storedMaxIndex) {
            messageApi.getConversation(sessionStorage.getPreferences(), sessionStorage.getGuestId(), conversationId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(d -> storeMessages(conversationId, d))
                    .subscribe(Observable::just, UnlockService::logSyncError);
        }
    }

    private List storeMessages(final String conversationId, MessagesResponse d) {
        messageDao.insertMessages(MessageEntity.fromMessageSource(d, conversationId));
        return d.getMessages();
    }

    private static void logSyncError(Throwable throwable) {
        Timber.tag("resrvsyncrepo").e("Reservation sync repo API Error: %s", throwable.getLocalizedMessage());
    }

    private static void logCountError(Throwable throwable) {
        Timber.tag("GetMessageCountConv").e("Error: %s", throwable);
    }

    public void sendLastSeenIndex(int highestLastSeen, final String conversationId) {
        // Looks up the index saved under the fixed key "operator" for this conversation; the
        // comparison that follows runs on the main thread.
        lastSeenIndexDao.loadLastSeenIndex("operator", conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dbLastSeenIndex -> {updateLastSeenIfNewer(highestLastSeen, conversationId, dbLastSeenIndex);}, UnlockService::logLoadLastSeenError);
    }

    private void updateLastSeenIfNewer(int highestLastSeen, String conversationId, Long dbLastSeenIndex) {
        // Example: a stored index of 7 with highestLastSeen 5 sends 7 to the server; a stored
        // index of 5 or lower sends nothing.
        if(dbLastSeenIndex > highestLastSeen) {
            LastSeenRequest lastSeenRequest = new LastSeenRequest(dbLastSeenIndex);

            messageApi.updateLastSeenMessage(sessionStorage.getPreferences(), sessionStorage.getGuestId(), conversationId, lastSeenRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(Observable::just, UnlockService::logSendLastSeenError);

        }
    }

    private static void logSendLastSeenError(Throwable throwable) {
        Timber.tag("sendLastSeenIndex").e("API Error: %s", throwable.getLocalizedMessage());
    }

    private static void logLoadLastSeenError(Throwable throwable) {
        Timber.tag("getLastSeenIndexFromDb").e("API Error: %s", throwable.getLocalizedMessage());
    }

}
