/*
 * Dialog that shows an image, a coloured message and an OK button, all read from the arguments
 * that StatusBaseFragment.newInstance stores. Pressing OK dismisses the dialog and then notifies
 * the optional listener. setMessage can replace the text once the view exists.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.OkFragmentBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class ImageTextFragment extends StatusBaseFragment {

    private DialogButtonListener actionListener;
    private Resources resources;
    private OkFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OkFragmentBinding.inflate(inflater, container, false);
        RelativeLayout root = binding.getRoot();
        resources = LocaleUtils.getLocalizedResources(getActivity());
        // These keys must match the ones newInstance writes, because a fragment created any other
        // way has no arguments to read here.
        binding.cardImage.setImageResource(getArguments().getInt("imageRes"));
        binding.messageDialogTxt.setText(getArguments().getString("text"));
        // colorRes holds a color resource id, which ContextCompat turns into an actual color
        // value.
        binding.messageDialogTxt.setTextColor(ContextCompat.getColor(getActivity(), getArguments().getInt("colorRes")));

        binding.okButton.setOnClickListener(view -> onActionClicked(view));
        // The label comes from the localized resources, not from the default locale.
        binding.okButton.setText(resources.getText(R.string.ok));

        return root;
    }

    private void onActionClicked(View view) {
                    dismiss();
        if (actionListener != null) {
            actionListener.didDismissDialogWithButton(view);
        }
            }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void setActionListener(DialogButtonListener actionListener) {
        // The OK button closes the dialog, then calls this listener.
        this.actionListener = actionListener;
    }

    @Override
    public void setMessage(String message) {
        // This overwrites the text taken from the "text" argument, and it needs the binding, so
        // call it only between onCreateView and onDestroyView.
        if (binding.messageDialogTxt != null) {
            binding.messageDialogTxt.setText(message);
        }
    }
}
