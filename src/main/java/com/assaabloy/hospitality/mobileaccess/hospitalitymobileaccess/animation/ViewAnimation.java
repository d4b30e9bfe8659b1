/*
 * Base for animations tied to one view, fixed at construction; each subclass implements animate.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation;

import android.view.View;

public abstract class ViewAnimation {
    private final View view;

    ViewAnimation(View view) {
        this.view = view;
    }

    View getView() {
        return view;
    }

    public abstract void animate();
}
