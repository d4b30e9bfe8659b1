/*
 * Hands out ViewAnimation objects for a view, a spin or a fade, so callers never touch the
 * package-private subclasses.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation;

import android.view.View;

public class AnimationFactory {

    public ViewAnimation createSpinAnimation(View view) {
        return new SpinAnimation(view);
    }

    public ViewAnimation createFadeAnimation(View view) {
        return new FadeAnimation(view);
    }
}
