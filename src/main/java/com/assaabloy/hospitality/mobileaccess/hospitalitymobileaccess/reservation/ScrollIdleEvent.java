package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation;

/**
 * Posted on the event bus when a key card list starts or stops scrolling.
 */
public class ScrollIdleEvent {

    private final boolean idle;

    public ScrollIdleEvent(boolean idle) {
        this.idle = idle;
    }

    public boolean isIdle() {
        return idle;
    }
}
