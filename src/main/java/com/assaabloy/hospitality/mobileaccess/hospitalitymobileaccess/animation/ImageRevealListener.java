/*
 * Second stage of a view-animation chain: when the listened animation starts, the top image is
 * made visible. When it ends, the bottom image is shown and given its own 600 ms overshoot scale
 * animation, whose listener is the ShowImageListener passed in, so a third stage can follow.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.OvershootScaleAnimation;

public class ImageRevealListener extends AnimationLogger {
    private ImageView topView;
    private ImageView bottomView;
    private ShowImageListener listener;
    /**
     * Created once and reused each time onAnimationEnd runs.
     */
    OvershootScaleAnimation animation;

    public ImageRevealListener(ImageView topView, ImageView bottomView, ShowImageListener listener) {
        this.topView = topView;
        this.bottomView = bottomView;
        this.listener = listener;
        animation = new OvershootScaleAnimation(0.5F, 0.5F);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        topView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        bottomView.setVisibility(View.VISIBLE);
        this.animation.configureOvershoot();
        this.animation.setDurationMillis(600);
        this.animation.setAnimationListener(listener);
        bottomView.setAnimation(this.animation);
        bottomView.startAnimation(this.animation);
    }
}
