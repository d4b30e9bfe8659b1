/*
 * Shows the check-in onboarding page and plays its icon animation once per created view.
 * onCreateView inflates the layout, fills the texts and sets the started flag. refresh, reached
 * through the Refreshable interface, plays the animation only while that flag is set, and always
 * clears it afterwards. The animation starts on the phone icon, and three listeners built from the
 * bound views hand control along, each holding the next one. Texts are reloaded from localized
 * resources on creation and on every resume.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.RevealStartListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.ShowImageOnStartListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.SlideFadeListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.OvershootScaleAnimation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.OnboardingCheckinBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class CheckInOnboardingFragment extends Fragment implements AboutAppViewPagerActivity.Refreshable {
    private boolean started;
    private Resources resources;
    /**
     * One animation instance lives as long as the fragment and is reconfigured on every refresh
     * before it starts.
     */
    private OvershootScaleAnimation fadeAnimation = new OvershootScaleAnimation(0, 0.5f);
    private OnboardingCheckinBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OnboardingCheckinBinding.inflate(inflater, container, false);
        RelativeLayout root = binding.getRoot();
        // A new view, made after the old one is destroyed, sets the flag again, so the animation
        // replays for that view.
        started = true;
        updateTexts();
        return root;
    }

    private void updateTexts() {
        resources = LocaleUtils.getLocalizedResources(getActivity());
        binding.checkInHeaderTxt.setText(resources.getString(R.string.onboarding_header_checkin_screen));
        binding.onboardingSubInfoTxt.setText(resources.getString(R.string.onboarding_description_checkin_screen));
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTexts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // refresh and updateTexts read the binding, so they must only run while a view exists.
        binding = null;
    }

    @Override
    public void refresh() {
        if (started) {
            // Visibility is reset first, so the sequence starts from hidden icons inside a visible
            // container.
            hideViews();

            // The chain is built back to front, so each listener can receive the one that follows
            // it in its constructor.
            ShowImageOnStartListener showImageOnStartListener = new ShowImageOnStartListener(binding.wifiImg);
            RevealStartListener revealStartListener = new RevealStartListener(binding.frameLayout, binding.cardIconImg, binding.wifiImg, showImageOnStartListener);

            fadeAnimation.configureOvershoot();
            fadeAnimation.setDurationMillis(1100);
            SlideFadeListener slideFadeListener = new SlideFadeListener(binding.phoneCardWifiLayout, binding.phoneIcon, binding.cardIconImg, revealStartListener);
            fadeAnimation.setAnimationListener(slideFadeListener);
            binding.phoneIcon.startAnimation(fadeAnimation);
        }
        // The flag is cleared even when nothing played, so later calls do nothing until
        // onCreateView sets it again.
        started = false;
    }

    private void hideViews() {
        binding.phoneCardWifiLayout.setVisibility(View.VISIBLE);
        binding.cardIconImg.setVisibility(View.INVISIBLE);
        binding.phoneIcon.setVisibility(View.INVISIBLE);
        binding.wifiImg.setVisibility(View.INVISIBLE);
    }
}
