package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

import androidx.core.app.ActivityCompat;

/**
 * Helper class to do some circular reveal animations.
 */
public final class CircularRevealUtil {

  /**
   * Circular reveals a view upon implementing a global layout change listener
   *
   * Only executed if API version is >= 21 (Lollipop).
   *
   * @param view     The view to reveal.
   * @param duration Duration of the animation
   * @param centerX  X coord of the animation start point
   * @param centerY  Y coord of the animation start point.
   */
  public static void revealOnLayout(final View view, final int duration, final float centerX, final float centerY) {
    // Below Lollipop nothing happens, so the view keeps whatever visibility it already had.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
      if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
        // Hidden until the first layout so it does not flash before the reveal starts.
        view.setVisibility(View.INVISIBLE);
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            view.setVisibility(View.VISIBLE);

            // Waiting for layout is needed because getHeight() is 0 before it. The reveal's end
            // radius is the view's height.
            Animator anim = ViewAnimationUtils.createCircularReveal(view, (int) centerX, (int) centerY, 0.0f, view.getHeight());

            anim.setDuration(duration);
            anim.start();

            // Removing the listener here makes the reveal run once, not on every later layout
            // pass.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          }
        });
      }
    }
  }

  /**
   * Hides a view with a shrinking circular animation
   *
   * Only executed if API version is >= 21 (Lollipop).
   *
   * @param view     The view to hide
   * @param duration Duration of the animation
   * @param centerX  X coord of the animation start point
   * @param centerY  Y coord of the animation start point.
   */
  public static void hideWithCircularReveal(final View view, final int duration, final float centerX, final float centerY) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Shrinks from radius = height down to 0; the view is only hidden once the animation ends.
      Animator anim = ViewAnimationUtils.createCircularReveal(view, (int) centerX, (int) centerY, view.getHeight(), 0.0f);
      anim.setDuration(duration);

      anim.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          view.setVisibility(View.INVISIBLE);
        }
      });

      anim.start();
    }
  }

  /**
   * Performs a postponed transition after an activity has been drawn. Used in conjunction with postponeEnterTransition.
   */
  public static void startTransitionAfterDraw(final Activity activity) {
    // The postponed transition is resumed just before the first draw, once the views have been
    // laid out.
    ActivityCompat.postponeEnterTransition(activity);
    final View decorView = activity.getWindow().getDecorView();
    decorView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // Removed first so the transition is started only once.
        decorView.getViewTreeObserver().removeOnPreDrawListener(this);
        ActivityCompat.startPostponedEnterTransition(activity);
        // Returning true lets the current frame draw.
        return true;
      }
    });
  }
}
