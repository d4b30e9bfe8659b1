/*
 * Exposes a count of operator messages to the UI as LiveData, loading it from
 * OperatorMessageTracker on an IO thread and delivering results on the main thread. initialize
 * must run before refreshCount, because the subscription container exists only between initialize
 * and dispose. If a load fails, the count is reset to 0 rather than left at its previous value.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

public class OperatorMessageViewModel extends ViewModel {
    private CompositeDisposable disposables;
    private OperatorMessageTracker tracker;
    private MutableLiveData<Integer> messageCount = new MutableLiveData<>();

    public OperatorMessageViewModel(OperatorMessageTracker tracker) {
        this.tracker = tracker;
        // postValue hands the value to the main thread asynchronously, so observers see 0 only
        // once that posted task runs.
        this.messageCount.postValue(0);
    }

    public void refreshCount(String conversationId) {
        disposables.add(tracker.countOperatorMessages(conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountLoaded, this::onCountError));
    }

    private void onCountLoaded(Integer unseenMessages) {
        Timber.tag("operatorMsgCount").d("Count for messages %s", unseenMessages);
        messageCount.postValue(unseenMessages);
    }

    private void onCountError(Throwable throwable) {
        messageCount.postValue(0);
        Timber.tag("operatorMsgCount").e("Error count for operator messages: %s", throwable.getLocalizedMessage());
    }

    public void prepopulateLastSeen(String conversationId, long lastSeenIndex){
        tracker.prepopulateLastSeen(conversationId,lastSeenIndex);
    }

    public void initialize() {
        this.disposables = new CompositeDisposable();
    }

    public LiveData<Integer> getMessageCount() {
        return this.messageCount;
    }



    /**
     * Clearing cancels pending count loads; after this, refreshCount needs initialize to be called
     * again.
     */
    public void dispose() {
        if (this.disposables != null) {
            this.disposables.clear();
            this.disposables = null;
        }

    }
}
