/*
 * Checks the onboarding pager's skip control in both launch modes. When the intent says the pager
 * was launched from the start screen, the skip text shows, and a click clears the stored about-app
 * flag, starts registration and finishes the pager. Without that extra, the skip text is hidden
 * and a back arrow shows instead.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationSettings;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The onboarding pager opened by the start screen: skipping it ends onboarding for good.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAppViewPagerActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void skippingEndsOnboardingAndRoutesAnUnregisteredDeviceToRegistration() {
        // The "launched_from" extra carries the start screen's simple class name, and only this
        // extra separates the two tests; without it the skip text stays invisible.
        Intent intent = new Intent(application, AboutAppViewPagerActivity.class)
                .putExtra("launched_from", StartActivity.class.getSimpleName());
        // setup() runs the activity through create, start and resume, so the layout is inflated
        // before the views are looked up.
        AboutAppViewPagerActivity activity = Robolectric.buildActivity(AboutAppViewPagerActivity.class, intent).setup().get();
        View skip = activity.findViewById(R.id.onboardingSkipTxt);
        assertEquals(View.VISIBLE, skip.getVisibility());

        skip.performClick();

        // A new settings object reads the stored value, so this proves the skip was persisted and
        // not only held in the activity.
        assertFalse(new ApplicationSettings(application).isAboutApp());
        // Nothing in this test stores a registration state, so the skip leads to the registration
        // screen; getNextStartedActivity returns the intent the activity tried to start.
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openedFromElsewhereItOffersNoSkip() {
        // Built with no intent extras, which counts as an opening from somewhere other than the
        // start screen.
        AboutAppViewPagerActivity activity = Robolectric.buildActivity(AboutAppViewPagerActivity.class).setup().get();

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.onboardingSkipTxt).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.backArrowImg).getVisibility());
    }
}
