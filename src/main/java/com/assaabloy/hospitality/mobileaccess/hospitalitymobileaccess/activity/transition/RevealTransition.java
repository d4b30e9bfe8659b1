/*
 * Grows the new activity's content out of a circle centred on a screen point and shrinks it back
 * to that point on exit. It extends SharedElementTransition with an empty element list, so startup
 * still uses a scene transition with no shared views. onEnter and onExit replace the parent's
 * behaviour with circular reveal animations.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.transition;

import android.app.Activity;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.CircularRevealUtil;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.util.ArrayList;

/**
 * Reveals the new activity from the specified point.
 */
public class RevealTransition extends SharedElementTransition {
	private static final long serialVersionUID = -1940401025102033881L;
	private static final int ANIMATION_DURATION = 250;
	@SuppressWarnings("FieldCanBeLocal")
    private final float centerY;
    /**
     * TransitionFactory fills the centre from a touch event's raw screen coordinates.
     */
    private final float centerX;

	public RevealTransition(final float centerX, final float centerY) {
		super(new ArrayList<>());
        this.centerX = centerX;
		this.centerY = centerY;
	}
	
	@Override
	public void onEnter(final Activity activity) {
		// Sets the reveal background colour; unlike the parent's onEnter, this override does not
		// call startTransitionAfterDraw.
		activity.getWindow().setBackgroundDrawableResource(R.color.reveal_transition_background);
		CircularRevealUtil.revealOnLayout(activity.findViewById(android.R.id.content),
                ANIMATION_DURATION, centerX, centerY);
	}
	
	@Override
	public void onExit(final Activity activity) {
		// Uses the same duration and centre as the entry, so the content collapses back to the
		// point it grew from.
		CircularRevealUtil.hideWithCircularReveal(activity.findViewById(android.R.id.content),
                ANIMATION_DURATION, centerX, centerY);
	}
}
