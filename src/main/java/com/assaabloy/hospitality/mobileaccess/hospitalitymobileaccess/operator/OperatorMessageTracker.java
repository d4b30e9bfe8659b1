package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator;

import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndex;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;

import io.reactivex.q;

public class OperatorMessageTracker {

    private MessageDao messageDao;
    private LastSeenIndexDao lastSeenIndexDao;

    public OperatorMessageTracker(MessageDao messageDao, LastSeenIndexDao lastSeenIndexDao) {
        this.messageDao = messageDao;
        this.lastSeenIndexDao = lastSeenIndexDao;
    }

    public io.reactivex.d_2<Integer> countOperatorMessages(String conversationId) {

        //First load the last seen index from the db. Then, use the value to count the messages that we haven't seen yet
        return lastSeenIndexDao.observeLastSeenIndex("operator", conversationId).a(packId -> countSince(conversationId, packId));

    }

    // Counts the operator messages after the given index, keeping only the latest count
    private org.a.a_2<? extends Integer> countSince(String conversationId, Long lastPackId) {
        return messageDao.countOperatorMessagesSince(conversationId, lastPackId).a(io.reactivex.a_2.LATEST);
    }

    public void prepopulateLastSeen(String conversationId, long lastSeenIndex){

        // If loading the stored index fails, the given index is inserted as the initial one
        lastSeenIndexDao.loadLastSeenIndex("operator", conversationId)
                .b(io.reactivex.g.a_2.b())
                .a(io.reactivex.g.a_2.b())
                .a((io.reactivex.c.d_2<Throwable>) error -> insertInitialLastSeenIndex(conversationId,lastSeenIndex,error))
                .b(prevLastSeen -> prepopulateIfNewer(lastSeenIndex, conversationId, prevLastSeen))
                .a(OperatorMessageTracker::logPrepopulateSuccess, OperatorMessageTracker::logPrepopulateError);
    }

    private void insertInitialLastSeenIndex(String conversationId, long lastSeenIndex, Throwable error){
        LastSeenIndex lastSeenIndexInsert = new LastSeenIndex();

        lastSeenIndexInsert.setConversationId(conversationId);
        lastSeenIndexInsert.setLastSeenIndex(lastSeenIndex);
        lastSeenIndexInsert.setType("operator");

        lastSeenIndexDao.insertLastSeenIndex(lastSeenIndexInsert).b(io.reactivex.g.a_2.b())
                .a(io.reactivex.g.a_2.b())
                .a(OperatorMessageTracker::logInserted, OperatorMessageTracker::logInsertError);
    }

    private static void logInserted(Long lastSeenIndex){
        Log.d("insertLastSeenIndex", "Inserted successfully");
    }
    private static void logInsertError(Throwable throwable){
        Log.d("insertLastSeenIndex", "Error INSERT: " + throwable);
    }

    private Object prepopulateIfNewer(long lastSeenIndex, String conversationId, Long prevLastSeen) {
        if(lastSeenIndex > prevLastSeen) {
            LastSeenIndex lastSeenIndexInsert = new LastSeenIndex();

            lastSeenIndexInsert.setConversationId(conversationId);
            lastSeenIndexInsert.setLastSeenIndex(lastSeenIndex);
            lastSeenIndexInsert.setType("operator");

            return lastSeenIndexDao.insertLastSeenIndex(lastSeenIndexInsert)
                    .b(io.reactivex.g.a_2.b())
                    .a(io.reactivex.g.a_2.b())
                    .a(OperatorMessageTracker::logInsertedFromApi, OperatorMessageTracker::logInsertErrorFromApi);
        }
        return q.a(-1L); // do nothing
    }

    private static void logInsertedFromApi(Long lastSeenIndex){
        Log.d("insertLastSeenIndex", "Inserted index from API successfully");
    }
    private static void logInsertErrorFromApi(Throwable throwable){
        Log.d("insertLastSeenIndex", "Error INSERT index from API: " + throwable);
    }

    private static void logPrepopulateSuccess(Object o){
        Log.d("prepopulatelastseen", "NO Error prePopulate");
    }
    private static void logPrepopulateError(Throwable throwable){
        Log.d("prepopulatelastseen", "Error prePopulate: "+throwable);
    }

}
