/*
 * Supplies the five onboarding pages to a ViewPager, creating a new fragment for positions 0 to 4
 * in a fixed order and null for any other position. Because getItemPosition always answers
 * POSITION_NONE, the pager treats every page as gone whenever the data set is reported as changed.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.CheckInOnboardingFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.EnjoyStayOnboardingFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.MobileAccessOnboardingFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.RegistrationOnboardingFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.WelcomeOnboardingFragment;

/**
 * Pager adapter used to provide the onboarding views.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        Log.d("PagerAdapter ", "PagerAdapter" + position);

        /* return the Fragment link with the position on the slider */
        if (position == 0) {
            return new WelcomeOnboardingFragment();
        } else if (position == 1) {
            return new RegistrationOnboardingFragment();
        } else if (position == 2) {
            return new CheckInOnboardingFragment();
        } else if (position == 3) {
            return new MobileAccessOnboardingFragment();
        } else if (position == 4) {
            return new EnjoyStayOnboardingFragment();
        } else {
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        /* recycle the Fragments out of the range */
        if (position >= getCount()) {
            // Only positions at or beyond getCount(), that is 5 or more, reach this removal. Pages
            // 0 to 4 stay attached because the superclass destroyItem is never called.
            Fragment fragment = (Fragment)object;
            // The removal goes through the fragment's own FragmentManager, and commit() schedules
            // the transaction rather than running it at once.
            FragmentTransaction manager = fragment .getFragmentManager().beginTransaction();
            manager.remove(fragment );
            manager.commit();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * This count must match the branches in getItem: raising it without adding a case produces
     * null pages.
     */
    @Override
    public int getCount() { return 5; }
}
