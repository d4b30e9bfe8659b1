/*
 * Broadcasts on the default EventBus whether a RecyclerView has stopped scrolling.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.ScrollIdleEvent;

import de.greenrobot.event.EventBus;

public class ScrollStateListener extends RecyclerView.OnScrollListener {
  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    // Only SCROLL_STATE_IDLE posts true. Dragging and settling both post false, so every state
    // change sends one event.
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      EventBus.getDefault().post(new ScrollIdleEvent(true));
    } else {
      EventBus.getDefault().post(new ScrollIdleEvent(false));
    }
  }
}
