package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Scroll view that scrolls to its bottom when it gets smaller, so the register button stays in
 * view while the keyboard is open.
 */
public class ScrollToBottomScrollView extends ScrollView {

    public ScrollToBottomScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (height < oldHeight) {
            post(() -> fullScroll(View.FOCUS_DOWN));
        }
    }
}
