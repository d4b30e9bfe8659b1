/*
 * Welcome onboarding page with only a header and a description, both reloaded from localized
 * resources on creation and on every resume. It has no animation, so refresh does nothing, and it
 * keeps no started flag.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.OnboardingWelcomeBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class WelcomeOnboardingFragment extends Fragment implements AboutAppViewPagerActivity.Refreshable {

    private Resources resources;
    private OnboardingWelcomeBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OnboardingWelcomeBinding.inflate(inflater, container, false);
        // The texts are filled at creation so the page shows content even before its first resume.
        updateTexts();

        return binding.getRoot();
    }

    private void updateTexts() {
        resources = LocaleUtils.getLocalizedResources(getActivity());
        binding.onboardingHeaderTxt.setText(resources.getString(R.string.onboarding_header_welcome_screen));
        binding.onboardingSubInfoTxt.setText(resources.getString(R.string.onboarding_description_welcome_screen));
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTexts();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // updateTexts reads the binding, so it must run only while a view exists.
        binding = null;
    }

    /**
     * The empty body still lets this page be handled as Refreshable, the same way as the animated
     * pages.
     */
    @Override
    public void refresh() {
        // No content to animate on this one.
    }
}
