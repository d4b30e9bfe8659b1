/*
 * A pull-to-refresh layout whose spinner, once started, stays up for at least one second.
 * startRefresh and stopRefresh post to the view's queue. The hide step re-posts itself through a
 * delayed handler until the minimum time has passed. It also asks an optional content view, named
 * by attribute, whether it can still scroll up.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ResourceIds;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.util.Date;
import androidx.core.content.ContextCompat;

public class SwipeToRefreshLayout extends SwipeRefreshLayout {

    /**
     * Minimum spinner time, in milliseconds.
     */
    private static final long SHOW_HIDE_ANIMATION_DELAY = 1000;

    /**
     * Set when the spinner shows and zeroed when it hides. A zero value makes the next stop hide
     * at once.
     */
    private long lastRefreshTime;
    private int contentViewId;
    private ViewGroup contentView;

    public SwipeToRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setId(R.id.swipe_refresh_view);

        final TypedArray attributes = context
                .obtainStyledAttributes(attributeSet, ResourceIds.Styleable.skipAttrs, 0, 0);

        setColorSchemeColors(attributes.getColor(1, ContextCompat.getColor(context, R.color.gray_beige)));
        // A resource id of 0 means no content view. canChildScrollUp() then defers to the superclass.
        contentViewId = attributes.getResourceId(0, 0);
        attributes.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(contentViewId);
    }

    public synchronized boolean startRefresh() {
        // Returns the result of post, which is false when the runnable could not be queued.
        return post(this::showRefresh);
    }

    private void showRefresh() {
        lastRefreshTime = new Date().getTime();
        setRefreshing(true);
    }

    public synchronized boolean stopRefresh() {
        return post(this::hideRefresh);
    }

    // Keeps the indicator visible for at least SHOW_HIDE_ANIMATION_DELAY before hiding it
    private void hideRefresh() {
        // A spinner shown at 0 ms and stopped at 400 ms gives 400 here, so the hide is retried
        // after 600 ms.
        final long difference = new Date().getTime() - lastRefreshTime;
        final boolean hasWaitLongEnough = difference >= SHOW_HIDE_ANIMATION_DELAY;
        if (hasWaitLongEnough) {
            lastRefreshTime = 0;
            setRefreshing(false);
        } else {
            postHide(SHOW_HIDE_ANIMATION_DELAY - difference);
        }
    }

    private void postHide(long delay) {
        // The no-argument Handler binds to the current thread's looper, which here is the one
        // running this posted step.
        new Handler().postDelayed(this::requestStop, delay);
    }

    private void requestStop() {
        stopRefresh();
    }

    @Override
    public boolean canChildScrollUp() {
        if (contentView != null && contentView.canScrollVertically(-1)) {
            return contentView.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }
}
