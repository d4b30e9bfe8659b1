/*
 * Forwards message sync and last-seen reporting straight to UnlockService with the same arguments,
 * adding no state or threading of its own; the service schedules and logs all the work.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock;

import androidx.lifecycle.ViewModel;

public class UnlockViewModel extends ViewModel {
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
