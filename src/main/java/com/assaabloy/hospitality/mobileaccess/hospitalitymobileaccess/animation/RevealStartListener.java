/*
 * Bridges a property animation to a view animation. When the animator starts, the container and
 * the image are revealed. When it ends, a 600 ms overshoot scale starts on the separate animated
 * view, and its ShowImageOnStartListener reveals the final image. SlideFadeListener adds this
 * listener to its slide-and-fade animator set.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.BaseAnimatorListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.OvershootScaleAnimation;

public class RevealStartListener extends BaseAnimatorListener {

    private FrameLayout container;
    private ImageView imageView;
    private ImageView animatedView;
    private OvershootScaleAnimation animation;
    private ShowImageOnStartListener showListener;

    /**
     * The parameter named statusView is stored as the container, which is revealed when the
     * animator starts.
     */
    public RevealStartListener(FrameLayout statusView, ImageView imageView, ImageView animatedView, ShowImageOnStartListener showListener) {
        this.container = statusView;
        this.imageView = imageView;
        this.animatedView = animatedView;
        this.showListener = showListener;
        animation = new OvershootScaleAnimation(0.5F, 0.5F);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        container.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animation.configureOvershoot();
        animation.setDurationMillis(600);
        animation.setAnimationListener(showListener);
        animatedView.startAnimation(animation);
    }
}
