package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.transition;

import android.app.Activity;

import androidx.core.app.ActivityOptionsCompat;

import java.io.Serializable;

/**
 * Provides functionality for transitioning from one activity to another.
 */
public abstract class ActivityTransition implements Serializable {
	/**
	 * Subclasses are Serializable so a transition can travel with an intent; keep this id stable
	 * or previously serialized transitions will fail to deserialize.
	 */
	private static final long serialVersionUID = 3872138359427938444L;

	/**
	 * Creates options for
	 * {@link android.app.Activity#startActivity(android.content.Intent, android.os.Bundle)}
	 * and similar methods.
	 * 
	 * @param activity The activity starting the new activity
	 * @return the options for starting the new activity
	 */
	public abstract ActivityOptionsCompat createOptions(Activity activity);


	/**
	 * Called on the new activity when it enters. Default implementation does nothing.
	 * 
	 * @param activity The new activity
	 */
	public void onEnter(Activity activity) {
	}

	/**
	 * Called on the activity when it exits. Default implementation does nothing.
	 * 
	 * @param activity The transitioning activity
	 */
	public void onExit(Activity activity) {
	}
}
