/*
 * When the listened view animation starts, the container and the image become visible. When it
 * ends, a 600 ms animator set slides the slide view while fading it in from transparent, then
 * hands over to the RevealStartListener for the next stage.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SlideFadeListener extends AnimationLogger {

    private RelativeLayout container;
    private ImageView imageView;
    private RevealStartListener revealListener;

    private AnimatorSet animatorSet;
    ObjectAnimator slideAnimator;
    ObjectAnimator fadeAnimator;

    public SlideFadeListener(RelativeLayout container, ImageView imageView, ImageView slideView, RevealStartListener revealListener) {
        this.container = container;
        this.imageView = imageView;
        this.revealListener = revealListener;

        animatorSet = new AnimatorSet();
        // Positions are read once, here: the view moves from 120 px below the image's top to where
        // its centre lines up with the image's centre. For image y 200, height 300 and slide
        // height 100, it goes from 320 to 200 + 150 - 50 = 300.
        slideAnimator = ObjectAnimator.ofFloat(slideView, "y",imageView.getY() + 120 , imageView.getY() + imageView.getHeight() / 2 - slideView.getHeight() / 2);
        fadeAnimator = ObjectAnimator.ofFloat(slideView,View.ALPHA,0f,1f);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        container.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(slideAnimator, fadeAnimator);
        animatorSet.addListener(revealListener);
        animatorSet.start();

    }
}
