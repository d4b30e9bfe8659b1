/*
 * Starts the new activity with a scene transition that pairs named views from the old activity
 * with matching views in the new one. The list is copied in the constructor and is transient, so a
 * deserialized instance has a null list, and only onEnter, which never reads it, can run on such
 * an instance.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.transition;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.CircularRevealUtil;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares the named elements between the old activity and the new activity.
 * 
 */
public class SharedElementTransition extends ActivityTransition {
	private static final long serialVersionUID = 6995764795763650731L;
	private final transient List<Pair<View, String>> sharedElements;

	public SharedElementTransition(final List<Pair<View, String>> sharedElements) {
		this.sharedElements = new ArrayList<>(sharedElements);
	}

	@Override
	public ActivityOptionsCompat createOptions(final Activity activity) {
		return ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
				sharedElements.toArray(new Pair[sharedElements.size()]));
	}
	
	@Override
	public void onEnter(final Activity activity) {
		activity.getWindow().setBackgroundDrawableResource(R.color.white);
		// Sets a white window background, then passes the activity to startTransitionAfterDraw.
		CircularRevealUtil.startTransitionAfterDraw(activity);
	}
}
