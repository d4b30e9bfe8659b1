/*
 * When the listened view animation starts, the left view is shown. When it ends, the slide view
 * appears and a 700 ms animator set moves it up from 400 px below and in from the left until it
 * reaches its laid-out place, with ReaderActiveListener added to the set.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public class SlideInAnimator extends AnimationLogger {

    ImageView slideView;
    ImageView leftView;
    ReaderActiveListener listener;
    int screenWidth;
    AnimatorSet animatorSet;

    public SlideInAnimator(ImageView leftView, ImageView slideView, ReaderActiveListener listener) {
        this.leftView = leftView;
        this.slideView = slideView;
        this.listener = listener;
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        animatorSet = new AnimatorSet();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        leftView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animationscle) {
        slideView.setVisibility(View.VISIBLE);
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(slideView, "translationY", 400, 0);
        // The start offset is half the full screen width plus 70 px, to the left, using integer
        // division; a 1080 px wide screen gives -610.
        ObjectAnimator slideLeft = ObjectAnimator.ofFloat(slideView, "translationX", -(screenWidth / 2 + 70), 0);
        animatorSet.playTogether(slideLeft, moveIn);
        animatorSet.setDuration(700);
        animatorSet.start();
        animatorSet.addListener(listener);
    }
}
