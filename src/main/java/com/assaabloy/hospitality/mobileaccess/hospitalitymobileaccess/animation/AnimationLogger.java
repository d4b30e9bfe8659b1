/*
 * Animation listener that writes one debug log line at the start, at the end and at each repeat of
 * an animation. It leaves the animation itself unchanged.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation;

import android.util.Log;
import android.view.animation.Animation;

public class AnimationLogger implements Animation.AnimationListener {

    private static final String logTag = "c";

    @Override
    public void onAnimationStart(Animation animation) {
        Log.d(logTag, "onAnimationStart");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d(logTag, "onAnimationEnd");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Log.d(logTag, "onAnimationRepeat");
    }
}
