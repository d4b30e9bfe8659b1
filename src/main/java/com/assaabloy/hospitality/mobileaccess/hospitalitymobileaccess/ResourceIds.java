package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/**
 * Attribute sets read by the app's own widgets; the widgets read each value by its index here.
 */
public final class ResourceIds {

    public static final class Styleable {
        /** EditText: fill colour, corner radius, outline colour, outline width. */
        public static final int[] editTextAttrs = {R.attr.fillColor, R.attr.fillRadius, R.attr.outlineColor, R.attr.outlineWidth};
        /** SwipeToRefreshLayout: id of the scrolling content, indicator colour. */
        public static final int[] skipAttrs = {R.attr.contentView, R.attr.refreshColor};
        /** TextStatusView: fill colour, corner radius. */
        public static final int[] titleTextAttrs = {R.attr.fillColor, R.attr.fillRadius};
        /** CustomButton: fill colour, corner radius, pressed overlay colour. */
        public static final int[] progressAttrs = {R.attr.fillColor, R.attr.fillRadius, R.attr.pressedColor};
    }
}
