/*
 * Base activity that runs the incoming transition on first creation, finishes with a transition on
 * back or Up navigation, and tracks whether a window transition is in progress. The flag is
 * written only by the listener attached to the window's enter and return transitions, and
 * subclasses read it through isTransitioning. ActivityTransitions does the work; this class
 * decides when to call it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.transition;

import android.os.Bundle;
import android.transition.Transition;
import android.view.MenuItem;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ActivityTransitions;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncActivity;

/**
 * Runs transitions, provides transitions between activities and tracks whether the activity is currently transitioning.
 * 
 */
public class TransitionActivity extends ApplicationSyncActivity {
	/**
	 * True from a transition's start or resume until its end, cancel or pause.
	 */
	private boolean transitioning;

	private final Transition.TransitionListener transitionListener = new Transition.TransitionListener() {

		@Override
		public void onTransitionStart(final Transition transition) {
			transitioning = true;
		}

		@Override
		public void onTransitionEnd(final Transition transition) {
			transitioning = false;
		}

		@Override
		public void onTransitionCancel(final Transition transition) {
			transitioning = false;
		}

		@Override
		public void onTransitionPause(final Transition transition) {
			// A paused transition counts as idle until it resumes.
			transitioning = false;
		}

		@Override
		public void onTransitionResume(final Transition transition) {
			transitioning = true;
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Skipped when the activity is recreated from saved state, so a restored activity does not
		// replay its entry animation.
		if (savedInstanceState == null) {
			ActivityTransitions.runEnterTransition(this, getIntent());
		}

		// The listener is added on every creation, including restores, because each new activity
		// instance has its own window.
		ActivityTransitions.addEnterListener(getWindow(), transitionListener);
        ActivityTransitions.addReturnListener(getWindow(), transitionListener);
	}
	
    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        // Clears the transition stored with the intent before the superclass restores state.
        ActivityTransitions.clearTransition(getIntent());
        super.onRestoreInstanceState(bundle);
    }

	@Override
	public void onBackPressed() {
		// Replaces the default back handling: super.onBackPressed is not called, so finishing
		// relies on finishWithTransition.
		ActivityTransitions.finishWithTransition(this, getIntent());
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The toolbar Up button takes the same path as back.
		if (item.getItemId() == android.R.id.home) {
			ActivityTransitions.finishWithTransition(this, getIntent());
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	protected final boolean isTransitioning() {
		return transitioning;
	}
}
