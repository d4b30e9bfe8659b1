/*
 * Scale animation that grows a view from zero to full size around a pivot, with an optional
 * overshoot setup.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

public class OvershootScaleAnimation extends ScaleAnimation {

  public OvershootScaleAnimation(float x, float y) {
    // x and y are pivot fractions of the view's own size. For example, 0.5 and 0.5 grow the view
    // from its center.
    super(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, x, Animation.RELATIVE_TO_SELF, y);
  }

  public void configureOvershoot() {
    // Delays the start by 100 ms and keeps the final full size after the end. The interpolator
    // swings past 1 before settling.
    this.setStartOffset(100);
    this.setFillAfter(true);
    this.setInterpolator(new OvershootInterpolator());
  }

  public void setDurationMillis(long duration) {
    this.setDuration(duration);
  }

}
