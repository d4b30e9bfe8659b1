/*
 * Animates the wrapped view's alpha from 0 to 1 over 300 ms with a property animator. A new
 * animator is started on each animate call.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation;

import android.animation.ObjectAnimator;
import android.view.View;

class FadeAnimation extends ViewAnimation {

    FadeAnimation(View view) { super(view); }

    @Override
    public void animate() {
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(getView(), "alpha", 0f, 1f);
        fadeAnim.setDuration(300);
        fadeAnim.start();
    }
}
