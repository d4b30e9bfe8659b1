package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator;

import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndex;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import org.reactivestreams.Publisher;

public class OperatorMessageTracker {

    private MessageDao messageDao;
    private LastSeenIndexDao lastSeenIndexDao;

    public OperatorMessageTracker(MessageDao messageDao, LastSeenIndexDao lastSeenIndexDao) {
        this.messageDao = messageDao;
        this.lastSeenIndexDao = lastSeenIndexDao;
    }

    public Flowable<Integer> countOperatorMessages(String conversationId) {

        //First load the last seen index from the db. Then, use the value to count the messages that we haven't seen yet
        return lastSeenIndexDao.observeLastSeenIndex("operator", conversationId).flatMap(packId -> countSince(conversationId, packId));

    }

    // Counts the operator messages after the given index, keeping only the latest count
    private Publisher<? extends Integer> countSince(String conversationId, Long lastPackId) {
        return messageDao.countOperatorMessagesSince(conversationId, lastPackId).toFlowable(BackpressureStrategy.LATEST);
    }

    public void prepopulateLastSeen(String conversationId, long lastSeenIndex){

        // If loading the stored index fails, the given index is inserted as the initial one
        lastSeenIndexDao.loadLastSeenIndex("operator", conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError((Consumer<Throwable>) error -> insertInitialLastSeenIndex(conversationId,lastSeenIndex,error))
                .map(prevLastSeen -> prepopulateIfNewer(lastSeenIndex, conversationId, prevLastSeen))
                .subscribe(OperatorMessageTracker::logPrepopulateSuccess, OperatorMessageTracker::logPrepopulateError);
    }

    private void insertInitialLastSeenIndex(String conversationId, long lastSeenIndex, Throwable error){
        LastSeenIndex lastSeenIndexInsert = new LastSeenIndex();

        lastSeenIndexInsert.setConversationId(conversationId);
        lastSeenIndexInsert.setLastSeenIndex(lastSeenIndex);
        lastSeenIndexInsert.setType("operator");

        lastSeenIndexDao.insertLastSeenIndex(lastSeenIndexInsert).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(OperatorMessageTracker::logInserted, OperatorMessageTracker::logInsertError);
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
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(OperatorMessageTracker::logInsertedFromApi, OperatorMessageTracker::logInsertErrorFromApi);
        }
        return Single.just(-1L); // do nothing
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
