/*
 * When the listened view animation starts, the container is revealed. When it ends, the image
 * starts a rotation loaded from the rotate_anim resource, run for 600 ms with an overshoot
 * interpolator.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class RotateAnimationListener extends AnimationLogger {

    private RelativeLayout container;
    private ImageView imageView;
    private Animation rotateAnimation;

    public RotateAnimationListener(RelativeLayout statusView, ImageView imageView, Activity activity) {
        this.container = statusView;
        this.imageView = imageView;
        // Loaded once here, so each onAnimationEnd reconfigures and restarts the same Animation
        // instance.
        rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Fill-after keeps the rotated pose once the rotation finishes instead of snapping back to
        // the start.
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(600);
        rotateAnimation.setInterpolator(new OvershootInterpolator());
        imageView.startAnimation(rotateAnimation);
    }
}
