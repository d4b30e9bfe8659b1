package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module;

/**
 * Application event bus. Events are posted sticky on the default greenrobot bus, so a screen that
 * registers after the post still receives the latest one; clear drops them all.
 */
public class EventBus {

    private final de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();

    public void post(Object event) {
        bus.postSticky(event);
    }

    public void clear() {
        bus.removeAllStickyEvents();
    }
}
