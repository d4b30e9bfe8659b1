/*
 * Builds start options that play fade_in on the incoming activity and fade_out on the outgoing
 * one; onEnter and onExit keep the inherited no-op behaviour.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.transition;

import android.app.Activity;

import androidx.core.app.ActivityOptionsCompat;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/**
 * Provides a fade in / fade out transition.
 */
public class FadeTransition extends ActivityTransition {
	private static final long serialVersionUID = -1978253485602384382L;

	@Override
	public ActivityOptionsCompat createOptions(Activity activity) {
		return ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.fade_in,
				R.anim.fade_out);
	}

}
