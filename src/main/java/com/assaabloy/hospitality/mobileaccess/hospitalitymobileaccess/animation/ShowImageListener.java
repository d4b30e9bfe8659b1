/*
 * Makes its image view visible as soon as the listened animation starts; ImageRevealListener uses
 * it as the listener of the bottom image's scale.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public class ShowImageListener extends AnimationLogger {
    private ImageView imageView;

    public ShowImageListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        imageView.setVisibility(View.VISIBLE);
    }
}
