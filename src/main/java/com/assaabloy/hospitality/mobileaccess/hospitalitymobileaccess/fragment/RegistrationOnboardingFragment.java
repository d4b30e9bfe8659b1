/*
 * Shows the registration onboarding page and plays a phone, mail and tick icon sequence once per
 * created view. onCreateView fills the texts and sets the started flag, and refresh plays the
 * animation only while the flag is set, then always clears it. The animation starts on the phone
 * icon, and three listeners pass control along, each holding the next one. Texts are reloaded from
 * localized resources on creation and on each resume.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.ImageRevealListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.ImageSlideListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.ShowImageListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.OvershootScaleAnimation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.OnboardingRegistrationBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class RegistrationOnboardingFragment extends Fragment implements AboutAppViewPagerActivity.Refreshable {

    private boolean started;
    private Resources resources;
    /**
     * This single instance is reconfigured on every refresh before it starts.
     */
    private OvershootScaleAnimation fadeAnimation = new OvershootScaleAnimation(0, 0.5f);
    private OnboardingRegistrationBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OnboardingRegistrationBinding.inflate(inflater, container, false);
        // The flag is set again for each new view, so the sequence replays after the view is
        // recreated.
        started = true;
        updateTexts();
        return binding.getRoot();
    }

    private void updateTexts() {
        resources = LocaleUtils.getLocalizedResources(getActivity());
        binding.registrationText.setText(resources.getString(R.string.onboarding_header_registration_screen));
        binding.onboardingSubInfoTxt.setText(resources.getString(R.string.onboarding_description_registration_screen));
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTexts();
    }


    @Override
    public void refresh() {
        if (started) {
            // The container is made visible and its icons hidden, so the sequence starts from
            // empty icons.
            hideViews();

            // The chain is built back to front, so each listener can take the next one in its
            // constructor.
            ShowImageListener showImageListener = new ShowImageListener(binding.tickIcon);
            ImageRevealListener imageRevealListener = new ImageRevealListener(binding.mailIcon, binding.tickIcon, showImageListener);

            fadeAnimation.configureOvershoot();
            // The phone icon animation runs for 1100 ms.
            fadeAnimation.setDurationMillis(1100);
            ImageSlideListener imageSlideListener = new ImageSlideListener(binding.mailIcon, binding.phoneIcon,
                    binding.phoneMailTickLayout, imageRevealListener);
            fadeAnimation.setAnimationListener(imageSlideListener);
            binding.phoneIcon.startAnimation(fadeAnimation);
        }
        // The flag is cleared even when nothing played, so repeated calls do nothing until
        // onCreateView sets it again.
        started = false;
    }

    private void hideViews() {
        binding.phoneMailTickLayout.setVisibility(View.VISIBLE);
        binding.phoneIcon.setVisibility(View.INVISIBLE);
        binding.mailIcon.setVisibility(View.INVISIBLE);
        binding.tickIcon.setVisibility(View.INVISIBLE);
    }
}
