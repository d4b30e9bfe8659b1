package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock;

import androidx.lifecycle.s;

public class UnlockViewModel extends s {
    private UnlockService unlockService;

    public UnlockViewModel(UnlockService unlockService) {
        this.unlockService = unlockService;
    }

    public void syncMessages(int highestMessageId, String conversationId) {
        unlockService.syncMessages(highestMessageId, conversationId);
    }

    public void sendLastSeenIndex(int highestLastSeen, String conversationId) {
        unlockService.sendLastSeenIndex(highestLastSeen, conversationId);
    }

}
