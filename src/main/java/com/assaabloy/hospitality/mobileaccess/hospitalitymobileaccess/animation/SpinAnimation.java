/*
 * Plays the spin_animation resource on the wrapped view, loading it again from the view's context
 * on every animate call.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

class SpinAnimation extends ViewAnimation {

    SpinAnimation(View view) {
        super(view);
    }

    @Override
    public void animate() {
        Animation animation = AnimationUtils.loadAnimation(getView().getContext(),
                R.anim.spin_animation);
        // startAnimation replaces any view animation already running on this view, so repeated
        // calls restart the spin.
        getView().startAnimation(animation);
    }
}
