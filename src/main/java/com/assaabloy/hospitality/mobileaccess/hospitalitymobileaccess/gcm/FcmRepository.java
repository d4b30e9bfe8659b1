/*
 * Keeps local message data in step with the server for one conversation at a time, using the
 * injected DAOs, the API and the session storage. syncMessages fetches the conversation for the
 * current guest and device preferences, stores every returned message, and logs how many arrived.
 * prePopulateLastSeen looks up the operator's last-seen index for a conversation and, when that
 * lookup errors, writes a default row through insertDefaultLastSeen. Both entry points subscribe
 * on the io scheduler and return at once, so the work finishes after the caller has moved on and
 * its outcome reaches only the log.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessagesResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndex;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageEntity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class FcmRepository {

    /**
     * The four collaborators are set once in the constructor, and no shown method reassigns them;
     * the class holds no other state.
     */
    private MessageDao messageStore;
    private LastSeenIndexDao lastSeenStore;
    private MessageApi remoteApi;
    private SessionStorage deviceInfo;

    public FcmRepository(MessageDao messageStore,
                         LastSeenIndexDao lastSeenStore,
                         MessageApi messageEndpoint,
                         SessionStorage deviceInfo) {
        this.messageStore = messageStore;
        this.lastSeenStore = lastSeenStore;
        this.remoteApi = messageEndpoint;
        this.deviceInfo = deviceInfo;
    }

    public void syncMessages(String conversationId) {
        FcmRepository repository = this;
        // The preferences and guest id are read at call time. The returned subscription is not
        // kept, so nothing can cancel or await the sync, and any error from the call or from
        // storing ends in logSyncError.
        remoteApi.getConversation(deviceInfo.getPreferences(), deviceInfo.getGuestId(), conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(response -> repository.storeMessages(conversationId, response))
                .subscribe(io.reactivex.Observable::just, FcmRepository::logSyncError);
    }

    /**
     * Runs inside map on an io thread. It converts the response into entities tagged with the
     * conversation id, inserts them, and returns the message list so the stream emits it.
     */
    private List storeMessages(String conversationId, MessagesResponse response) {
        messageStore.insertMessages(MessageEntity.fromMessageSource(response, conversationId));
        Timber.tag("fcmrepo").d("Size of messages: %s", response.getMessages().size());
        return response.getMessages();
    }

    private static void logSyncError(Throwable err) {
        Timber.tag("fcmrepo").e("API Error: %s", err.getLocalizedMessage());
    }

    // Inserts a default "operator" last-seen entry when none can be loaded
    public void prePopulateLastSeen(String conversationId) {
        FcmRepository repository = this;
        // doOnError does not swallow the error: after the default row is queued, the same error
        // still reaches logPrePopulateError, so a prePopulate error is logged whenever a default
        // is inserted.
        lastSeenStore.loadLastSeenIndex("operator", conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(cid -> { repository.insertDefaultLastSeen(conversationId, cid); })
                .subscribe(e -> { FcmRepository.logPrePopulateSuccess(e); },
                        err -> { FcmRepository.logPrePopulateError(err); });
    }

    /**
     * Builds an operator row for the conversation with last-seen index -1 and inserts it in its
     * own fire-and-forget subscription on the io scheduler.
     */
    private void insertDefaultLastSeen(String conversationId, Throwable cid) {
        LastSeenIndex lastSeenIndex = new LastSeenIndex();
        lastSeenIndex.setConversationId(conversationId);
        lastSeenIndex.setLastSeenIndex(-1L);
        lastSeenIndex.setType("operator");
        lastSeenStore.insertLastSeenIndex(lastSeenIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(e -> { FcmRepository.logInsertSuccess(e); },
                        err -> { FcmRepository.logInsertError(err); });
    }
    /**
     * The emitted Long is ignored; only the fact of success is logged.
     */
    private static void logInsertSuccess(Long err) {
        Timber.tag("insertLastSeenIndex").d("Inserted successfully");
    }
    private static void logInsertError(Throwable err) {
        Timber.tag("insertLastSeenIndex").e("Error INSERT: " + err);
    }

    private static void logPrePopulateSuccess(Long err) {
        Timber.tag("prepopulatelastseen").d("NO Error prePopulate");
    }
    private static void logPrePopulateError(Throwable err) {
        Timber.tag("prepopulatelastseen").e("Error prePopulate: " + err);
    }
}
