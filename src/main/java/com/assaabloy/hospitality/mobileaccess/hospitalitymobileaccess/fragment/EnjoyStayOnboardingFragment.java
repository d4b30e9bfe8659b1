/*
 * Shows the enjoy-stay onboarding page and places its header at a fixed share of the screen
 * height. On the first refresh after its view is created, it fades in the lock-and-handle group.
 * The fade is an alpha animation from 0 to 1 and hands off to a rotate listener that gets the
 * group, the handle image and the activity. Texts come from localized resources on creation and on
 * each resume.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.RotateAnimationListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.OnboardingEnjoyStayBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class EnjoyStayOnboardingFragment extends Fragment implements AboutAppViewPagerActivity.Refreshable {
    private Resources resources;
    /**
     * This instance is reused across views, and refresh sets its timing and listener again before
     * each start.
     */
    private AlphaAnimation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
    private boolean started;
    private OnboardingEnjoyStayBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = OnboardingEnjoyStayBinding.inflate(inflater, container, false);
        RelativeLayout root = binding.getRoot();
        started = true;
        updateTexts();
        return root;
    }

    private void updateTexts() {
        resources = LocaleUtils.getLocalizedResources(getActivity());
        binding.headerTxt.setText(resources.getString(R.string.onboarding_header_enjoy_stay_screen));
        binding.onboardingSubInfoTxt.setText(resources.getString(R.string.onboarding_description_enjoy_stay_screen));
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTexts();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resources.getSystem gives the metrics of the whole display, not those of this fragment's
        // configuration.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int height = dm.heightPixels;
        RelativeLayout.LayoutParams rel_btn = (RelativeLayout.LayoutParams) binding.headerLayout.getLayoutParams();
        // The top margin is 12 percent of the screen height, and the multiplication comes first so
        // that integer division loses less; a 2000 px screen gives 2000 * 12 / 100 = 240 px.
        rel_btn.topMargin = ((height * 12) / 100);
        binding.headerLayout.setLayoutParams(rel_btn);
    }

    @Override
    public void refresh() {
        if (started) {

            // The group is hidden first, so it appears only through the fade.
            binding.lockAndHandleLayout.setVisibility(View.INVISIBLE);

            RotateAnimationListener rotateAnimationListener = new RotateAnimationListener(binding.lockAndHandleLayout, binding.lockHandleImg, getActivity());

            fadeAnimation.setDuration(300);
            // The fade waits 100 ms, then runs for 300 ms.
            fadeAnimation.setStartOffset(100);
            fadeAnimation.setAnimationListener(rotateAnimationListener);
            binding.lockAndHandleLayout.startAnimation(fadeAnimation);
            // The flag is cleared only when the animation starts, so later calls do nothing until
            // onCreateView sets it again.
            started = false;
        }
    }
}
