/*
 * Makes its image view visible when the listened animation starts, after first running the
 * AnimationLogger start behaviour; RevealStartListener attaches it to the scale animation it runs.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public class ShowImageOnStartListener extends AnimationLogger{
    private ImageView imageView;

    public ShowImageOnStartListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        imageView.setVisibility(View.VISIBLE);
    }

}
