/*
 * A layout that reports taps on itself as clicks without taking touch events away from its
 * children. It uses a GestureDetector to tell a plain tap from a long press or a scroll.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class PassThroughRelativeLayout extends RelativeLayout {

    private GestureDetector gestureDetector;

    private boolean longPressed;
    private boolean scrolled;

    public PassThroughRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGestureDetector();
    }

    private void setupGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each new gesture starts with both flags cleared.
                longPressed = false;
                scrolled = false;
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Marks the gesture so that the later release is not also reported as a click.
                longPressed = true;
                performLongClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolled = true;
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
    }

    // Reports a plain tap as a click on this layout while still passing the events on to the children
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // Only a release after neither a long press nor a scroll counts as a tap.
        if(ev.getAction() == MotionEvent.ACTION_UP && !longPressed && !scrolled) {
            this.callOnClick();
        }
        return false;
    }
}
