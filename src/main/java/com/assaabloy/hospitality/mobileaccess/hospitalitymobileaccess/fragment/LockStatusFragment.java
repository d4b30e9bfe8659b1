/*
 * Non-cancelable dialog showing the lock_status argument, with an optional message taken from
 * lock_status_message. For an allowed status it hides the OK button area and posts a dismiss 5
 * seconds later. For any other status the user closes it with OK. pendingFinish marks a dismiss as
 * due: onPause cancels posted work and sets the flag while the allowed dialog is visible, and
 * onResume posts the dismiss again when the flag is set. The flag is kept across recreation
 * through the saved-state bundle.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.FeedbackType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.DefaultLayoutBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/**
 * Fragment that displays if room access was allowed or denied.
 * The fragment will close automatically if access was allowed,
 * but needs the user to press OK if denied.
 */
public class LockStatusFragment extends BaseDialogFragment {
    boolean pendingFinish;
    private Resources resources;
    private Handler handler;
    private Runnable finishTask;
    private DefaultLayoutBinding binding;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        binding = DefaultLayoutBinding.inflate(inflater, container, false);
        // Back presses and outside touches cannot close it, so OK or the timed dismiss are the
        // only ways out.
        setCancelable(false);
        setupView();

        binding.lockStatusBtn.setOnClickListener(view -> onOkClicked(view));
        // This runs after setupView and replaces the true that scheduleFinish set. A fresh dialog
        // with no saved state ends up with false while its first dismiss is already posted, so
        // onResume does not post a second one.
        pendingFinish = savedInstanceState != null && savedInstanceState.getBoolean("bundle_pending_finish", false);

        return binding.getRoot();
    }

    private void onOkClicked(View view) {
        dismiss();
    }

    @Override
    public void onPause() {
        if (handler != null) {
            // A null token removes every posted callback, which cancels the pending dismiss while
            // the dialog is paused.
            handler.removeCallbacksAndMessages(null);
        }

        // The dismiss is marked as due again, so onResume restarts the full 5 second delay.
        if (isVisible() && FeedbackType.ROOM_ACCESS_ALLOWED.toString().equals(getArguments().getString("lock_status"))) {
            pendingFinish = true;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("Pending", "Pending" + pendingFinish);
        if (pendingFinish) {
            scheduleFinish();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


    /**
     * Updates the textviews, layout and images depending on the feedbackType.
     */
    private void setupView() {
        resources = LocaleUtils.getLocalizedResources(getActivity());

        binding.lockStatusBtn.setText(resources.getString(R.string.ok));


        // An empty message hides the text view; any other value is shown.
        if (!"".equals(getArguments().getString("lock_status_message"))) {
            binding.lockStatusMsgTxt.setVisibility(View.VISIBLE);
            binding.lockStatusMsgTxt.setText(getArguments().getString("lock_status_message"));
        } else {
            binding.lockStatusMsgTxt.setVisibility(View.GONE);
        }
        // The comparison uses the constant's string form, so the argument must be written with
        // FeedbackType.toString.
        if (getArguments().getString("lock_status").equals(FeedbackType.ROOM_ACCESS_ALLOWED.toString())) {
            binding.lockStatusImg.setImageResource(R.drawable.lock_green_tick);
            binding.lockStatusHeaderTxt.setText(resources.getString(R.string.onboarding_header_welcome_screen));
            binding.statusBtnLayout.setVisibility(View.GONE);
            binding.lockStatusSpinnerImg.setVisibility(View.GONE);
            scheduleFinish();
        } else {
            binding.lockStatusHeaderTxt.setText(resources.getString(R.string.sorry));
            binding.lockStatusImg.setImageResource(R.drawable.lock_warning);
            binding.statusBtnLayout.setVisibility(View.VISIBLE);
        }

    }

    private void scheduleFinish() {
        // The Handler is created once and reused, so removeCallbacks clears a task posted by an
        // earlier call; onPause clears the same handler kept in the field.
        if (handler == null) handler = new Handler();
        if (handler != null) {
            pendingFinish = true;
            handler.removeCallbacks(finishTask);
            finishTask = createFinishTask();
            // The dialog closes 5000 ms after the latest call.
            handler.postDelayed(finishTask, 5000);
        }
    }

    private Runnable createFinishTask() {
        return new PendingFinishTask(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("bundle_pending_finish", pendingFinish);
        super.onSaveInstanceState(outState);
    }

    /**
     * Static class to minimize memory leaks.
     */
    private static class PendingFinishTask implements Runnable {
        /**
         * A weak reference means a posted task does not keep a discarded fragment alive.
         */
        private final WeakReference<LockStatusFragment> fragmentRef;

        public PendingFinishTask(LockStatusFragment fragment) {
            fragmentRef = new WeakReference<LockStatusFragment>(fragment);
        }

        public void run() {
            LockStatusFragment lockStatusFragment = fragmentRef.get();
            if (lockStatusFragment != null) {
                // dismissAllowingStateLoss lets the dismiss go through even if the fragment's
                // state has already been saved.
                lockStatusFragment.dismissAllowingStateLoss();
            }
        }
    }
}
