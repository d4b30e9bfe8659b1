/*
 * Non-cancelable dialog that shows only a spinning lock image and a localized unlocking header;
 * the status image, message and button views are hidden. It has no dismiss of its own, so whatever
 * shows it has to close it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.AnimationFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.DefaultLayoutBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class UnlockingFragment extends BaseDialogFragment {
    /**
     * Created with the fragment and used once per view to start the spin.
     */
    private final AnimationFactory spinnerAnimator = new AnimationFactory();
    private Resources resources;
    private DefaultLayoutBinding binding;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DefaultLayoutBinding.inflate(inflater, container, false);
        // Back and outside taps cannot close it.
        setCancelable(false);
        setupUnlockingView();
        return binding.getRoot();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void setupUnlockingView() {
        resources = LocaleUtils.getLocalizedResources(this.getActivity());
        // Only the spinner and header stay visible. The status image, message and both button
        // views are hidden.
        binding.lockStatusSpinnerImg.setVisibility(View.VISIBLE);
        binding.lockStatusHeaderTxt.setVisibility(View.VISIBLE);
        binding.lockStatusImg.setVisibility(View.GONE);
        binding.lockStatusMsgTxt.setVisibility(View.GONE);
        binding.statusBtnLayout.setVisibility(View.GONE);
        binding.lockStatusBtn.setVisibility(View.GONE);
        TypedValue primaryValue = new TypedValue();

        // Reads the spinner color from the theme attribute progressDialogSpinnerColor. If it is
        // missing, the blue color resource is passed as the default.
        TypedArray arr = getActivity().obtainStyledAttributes(primaryValue.data, new int[]{R.attr.progressDialogSpinnerColor});
        int spinnerColor = arr.getResourceId(0, R.color.blue);
        // A TypedArray must be recycled after reading and cannot be used afterwards, so the id is
        // taken out first.
        arr.recycle();
        // Any earlier animation on the image is cleared before it is tinted and a new spin starts.
        binding.lockStatusSpinnerImg.clearAnimation();
        // ContextCompat turns the color resource id into a color value for the tint.
        binding.lockStatusSpinnerImg.setColorFilter(ContextCompat.getColor(getActivity(), spinnerColor));
        binding.lockStatusSpinnerImg.setImageResource(R.drawable.lock_spinner);

        // The spin starts as soon as the view is built.
        spinnerAnimator.createSpinAnimation(binding.lockStatusSpinnerImg).animate();
        // The header text comes from the localized resources.
        binding.lockStatusHeaderTxt.setText(resources.getString(R.string.unlocking));
    }
}
