package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageEntity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.LastSeenRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessagesResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

import io.reactivex.k;

import java.util.List;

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

    public void syncMessages(int highestMessageId, final String conversationId) {
        messageDao.countMessages(conversationId)
                .b(io.reactivex.g.a_2.b())
                .a(io.reactivex.g.a_2.b())
                .a(storedMaxIndex -> {
                    fetchMessagesIfBehind(highestMessageId, conversationId, storedMaxIndex);
                }, UnlockService::logCountError);
    }

    private void fetchMessagesIfBehind(int highestMessageId, String conversationId, Long storedMaxIndex) {
        if (highestMessageId > storedMaxIndex) {
            messageApi.getConversation(sessionStorage.getPreferences(), sessionStorage.getGuestId(), conversationId)
                    .b(io.reactivex.g.a_2.b())
                    .a(io.reactivex.g.a_2.b())
                    .c(d -> storeMessages(conversationId, d))
                    .a(k::a, UnlockService::logSyncError);
        }
    }

    private List storeMessages(final String conversationId, MessagesResponse d) {
        messageDao.insertMessages(MessageEntity.fromMessageSource(d, conversationId));
        return d.getMessages();
    }

    private static void logSyncError(Throwable throwable) {
        d.a.a_2.a("resrvsyncrepo").c("Reservation sync repo API Error: %s", throwable.getLocalizedMessage());
    }

    private static void logCountError(Throwable throwable) {
        d.a.a_2.a("GetMessageCountConv").c("Error: %s", throwable);
    }

    public void sendLastSeenIndex(int highestLastSeen, final String conversationId) {
        lastSeenIndexDao.loadLastSeenIndex("operator", conversationId)
                .b(io.reactivex.g.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a(dbLastSeenIndex -> {updateLastSeenIfNewer(highestLastSeen, conversationId, dbLastSeenIndex);}, UnlockService::logLoadLastSeenError);
    }

    private void updateLastSeenIfNewer(int highestLastSeen, String conversationId, Long dbLastSeenIndex) {
        if(dbLastSeenIndex > highestLastSeen) {
            LastSeenRequest lastSeenRequest = new LastSeenRequest(dbLastSeenIndex);

            messageApi.updateLastSeenMessage(sessionStorage.getPreferences(), sessionStorage.getGuestId(), conversationId, lastSeenRequest)
                    .b(io.reactivex.g.a_2.b())
                    .a(io.reactivex.g.a_2.b())
                    .a(k::a, UnlockService::logSendLastSeenError);

        }
    }

    private static void logSendLastSeenError(Throwable throwable) {
        d.a.a_2.a("sendLastSeenIndex").c("API Error: %s", throwable.getLocalizedMessage());
    }

    private static void logLoadLastSeenError(Throwable throwable) {
        d.a.a_2.a("getLastSeenIndexFromDb").c("API Error: %s", throwable.getLocalizedMessage());
    }

}
