package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.n;
import androidx.lifecycle.s;

public class OperatorMessageViewModel extends s {
    private io.reactivex.b.b_2 disposables;
    private OperatorMessageTracker tracker;
    private n<Integer> messageCount = new n<>();

    public OperatorMessageViewModel(OperatorMessageTracker tracker) {
        this.tracker = tracker;
        this.messageCount.a(0);
    }

    public void refreshCount(String conversationId) {
        disposables.a(tracker.countOperatorMessages(conversationId)
                .b(io.reactivex.g.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a(this::onCountLoaded, this::onCountError));
    }

    private void onCountLoaded(Integer unseenMessages) {
        d.a.a_2.a("operatorMsgCount").a("Count for messages %s", unseenMessages);
        messageCount.a(unseenMessages);
    }

    private void onCountError(Throwable throwable) {
        messageCount.a(0);
        d.a.a_2.a("operatorMsgCount").c("Error count for operator messages: %s", throwable.getLocalizedMessage());
    }

    public void prepopulateLastSeen(String conversationId, long lastSeenIndex){
        tracker.prepopulateLastSeen(conversationId,lastSeenIndex);
    }

    public void initialize() {
        this.disposables = new io.reactivex.b.b_2();
    }

    public LiveData<Integer> getMessageCount() {
        return this.messageCount;
    }



    public void dispose() {
        if (this.disposables != null) {
            this.disposables.c();
            this.disposables = null;
        }

    }
}
