/*
 * Shows an image, a message and a text color taken from the arguments "imageRes", "text" and
 * "colorRes", together with cancel and retry buttons. Both buttons pass the clicked view to the
 * DialogButtonListener set through setActionListener, then close the dialog. setMessage can
 * replace the text after it is shown.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.RetryCancelFragmentBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class RetryDialogFragment extends StatusBaseFragment implements View.OnClickListener {
    private DialogButtonListener listener;
    private RetryCancelFragmentBinding binding;
    private Resources res;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                final Bundle savedInstanceState) {
        binding = RetryCancelFragmentBinding.inflate(inflater, container, false);

        View view = binding.getRoot();

        res = LocaleUtils.getLocalizedResources(getActivity());

        // The caller is expected to put all three keys in the arguments; colorRes is a color
        // resource id, resolved through ContextCompat.
        binding.cardImage.setImageResource(getArguments().getInt("imageRes"));
        binding.messageDialogTxt.setText(getArguments().getString("text"));
        binding.messageDialogTxt.setTextColor(ContextCompat.getColor(getActivity(), getArguments().getInt("colorRes")));

        binding.cancelDialogBtn.setText(res.getText(R.string.cancel));
        binding.retryBtn.setText(res.getText(R.string.retry));
        // Both buttons share onClick, and the listener can tell them apart by the clicked view's
        // id, such as R.id.retryBtn.
        view.findViewById(R.id.cancelDialogBtn).setOnClickListener(this);
        view.findViewById(R.id.retryBtn).setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The listener is told before dismiss; if none was set, the dialog just closes.
            listener.didDismissDialogWithButton(v);
        }
        dismiss();
    }

    @Override
    public void setActionListener(DialogButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMessage(String text) {
        // Only the text changes; the image and color stay as set from the arguments.
        if (binding.messageDialogTxt != null) {
            binding.messageDialogTxt.setText(text);
        }
    }
}
