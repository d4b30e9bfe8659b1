/*
 * When the property animation it is attached to ends, swaps the image view's drawable to the
 * reader_active image; SlideInAnimator attaches it to its slide-in animator set.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation;

import android.animation.Animator;
import android.widget.ImageView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.BaseAnimatorListener;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class ReaderActiveListener extends BaseAnimatorListener {

    ImageView imageView;

    public ReaderActiveListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        imageView.setImageResource(R.drawable.reader_active);
    }
}
