/*
 * First stage of a view-animation chain: the start of the listened animation reveals the status
 * image and the container. Its end reveals the main image and starts a 600 ms overshoot scale on
 * it, handing control to the ImageRevealListener, which in turn chains to a ShowImageListener.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.OvershootScaleAnimation;

public class ImageSlideListener extends AnimationLogger {

    private ImageView imageView;
    private ImageView statusView;
    private ImageRevealListener listener;
    private RelativeLayout container;
    OvershootScaleAnimation animation;

    public ImageSlideListener(ImageView imageView, ImageView statusView, RelativeLayout container, ImageRevealListener listener) {
        this.imageView = imageView;
        this.statusView = statusView;
        this.container = container;
        this.listener = listener;
        animation = new OvershootScaleAnimation(0.5F, 0.5F);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        statusView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        imageView.setVisibility(View.VISIBLE);
        this.animation.configureOvershoot();
        this.animation.setDurationMillis(600);
        // Set before startAnimation so that the next stage also sees this animation's start as
        // well as its end.
        this.animation.setAnimationListener(listener);
        imageView.startAnimation(this.animation);
    }
}
