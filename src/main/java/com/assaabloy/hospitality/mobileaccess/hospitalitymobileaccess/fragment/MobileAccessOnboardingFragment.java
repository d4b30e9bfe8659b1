/*
 * Shows the mobile-access onboarding page and animates it on the first refresh after its view is
 * created. The reader image starts an overshoot scale animation whose listener is a slide-in step
 * for the tilted-phone image, and that step holds a reader-active listener for the reader image.
 * The started flag limits the animation to one run per created view. Texts are reloaded from
 * localized resources on creation and on each resume.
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
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.ReaderActiveListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.SlideInAnimator;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.OvershootScaleAnimation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.OnboardingMobileAccessBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class MobileAccessOnboardingFragment extends Fragment implements AboutAppViewPagerActivity.Refreshable {

    private boolean started;
    private Resources resources;
    /**
     * This single instance is reconfigured on each refresh before it starts.
     */
    private OvershootScaleAnimation fadeAnimation = new OvershootScaleAnimation(0.5f, 0.5f);
    private OnboardingMobileAccessBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OnboardingMobileAccessBinding.inflate(inflater, container, false);
        RelativeLayout root = binding.getRoot();
        // The flag is set again for every new view, so the animation can replay after the view is
        // recreated.
        started = true;
        updateTexts();
        return root;
    }

    private void updateTexts() {
        resources = LocaleUtils.getLocalizedResources(getActivity());
        binding.mobileAccessHeader.setText(resources.getString(R.string.onboarding_header_mobile_access_screen));
        binding.onboardingSubInfoTxt.setText(resources.getString(R.string.onboarding_description_mobile_access_screen));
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

            hideViews();

            ReaderActiveListener readerActiveListener = new ReaderActiveListener(binding.readerStandbyImg);
            // The listeners are built back to front, so the slide-in step can receive the
            // reader-active listener.
            SlideInAnimator slideInAnimator = new SlideInAnimator(binding.readerStandbyImg, binding.tiltPhoneImg, readerActiveListener);

            fadeAnimation.configureOvershoot();
            // The reader animation runs for 700 ms.
            fadeAnimation.setDurationMillis(700);

            fadeAnimation.setAnimationListener(slideInAnimator);
            binding.readerStandbyImg.startAnimation(fadeAnimation);
            // The flag is cleared only when the animation starts.
            started = false;
        }
    }

    private void hideViews() {
        // The reader_standby drawable is restored, so every run starts from that image whatever it
        // showed before.
        binding.readerStandbyImg.setImageResource(R.drawable.reader_standby);
        binding.readerStandbyImg.setVisibility(View.INVISIBLE);
        binding.tiltPhoneImg.setVisibility(View.INVISIBLE);
    }
}
