/*
 * Implements both the Animator (property animation) and Animation (view animation) listener
 * interfaces with empty bodies, so a caller can pass it wherever either kind of listener is
 * required and no callback has any effect.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation;

import android.animation.Animator;
import android.view.animation.Animation;

public class NoOpAnimationListener implements Animator.AnimatorListener, Animation.AnimationListener {
    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
