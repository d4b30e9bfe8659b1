/*
 * A retry/cancel dialog shows one of three states: waiting with a spinning icon, complete with a
 * fading icon, or error with retry and cancel buttons. It closes itself one second after
 * completion. The state and message resource are saved in the instance bundle and reapplied to the
 * new views in onStart, so a recreated dialog resumes where it was. The delayed dismiss is posted
 * to a Handler, removed in onStop and posted again in onStart while pendingFinish is set.
 * Subclasses supply onRetry for the retry button and onAutoDismiss, which runs right after the
 * automatic dismiss.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.app.Dialog;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.AnimationFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.RetryCancelFragmentBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.lang.ref.WeakReference;

public abstract class ProgressStatusFragment extends BaseDialogFragment {
    private Resources res;
    private RetryCancelFragmentBinding binding;
    /**
     * Created in onCreate and null before that, which is why scheduleDismiss and onStop check it.
     */
    private Handler handler;
    /**
     * The dismiss task currently posted, kept so it can be removed before a new one is posted or
     * when the fragment stops.
     */
    private Runnable mStopDialog;
    private final AnimationFactory animator = new AnimationFactory();
    /**
     * True once completion has scheduled the auto dismiss; it is saved across recreation so the
     * dismiss can be scheduled again.
     */
    private boolean pendingFinish;
    private DialogState state = DialogState.WAITING;
    /**
     * Message for the current state; applyState shows empty text when this is 0.
     */
    private int messageRes = R.string.empty;
    /**
     * Resource id of the spinner tint read from the theme in onCreateView; only the WAITING state
     * uses it.
     */
    private int spinnerColor;

    private enum DialogState {
        WAITING, COMPLETE, ERROR
    }

    private enum AnimationType {
        SPIN, FADE
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A Handler built without a Looper binds to the calling thread, which here is the main
        // thread, so the dismiss task runs on the UI thread.
        handler = new Handler();
        pendingFinish = (savedInstanceState != null) && savedInstanceState.getBoolean("bundle_pending_finish", false);
        // Restores what onSaveInstanceState wrote; a missing state falls back to WAITING.
        if (savedInstanceState != null) {
            DialogState s = (DialogState) savedInstanceState.getSerializable("bundle_state");
            state = s != null ? s : DialogState.WAITING;
            messageRes = savedInstanceState.getInt("bundle_message", R.string.empty);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Labels are re-read on every resume, so a locale change made while the dialog was in the
        // background shows up.
        res = LocaleUtils.getLocalizedResources(getActivity());
        binding.cancelDialogBtn.setText(res.getText(R.string.cancel));
        binding.retryBtn.setText(res.getText(R.string.retry));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Together with setCancelable(false), neither outside taps nor back close the dialog; the
        // cancel button or the automatic dismiss closes it.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("bundle_pending_finish", pendingFinish);
        outState.putSerializable("bundle_state", state);
        outState.putInt("bundle_message", messageRes);
        super.onSaveInstanceState(outState);
    }

    public boolean isPendingFinish() {
        return pendingFinish;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                final Bundle savedInstanceState) {
        binding = RetryCancelFragmentBinding.inflate(inflater, container, false);

        // obtain spinner color from attribute
        TypedValue value = new TypedValue();
        TypedArray array = getActivity().obtainStyledAttributes(value.data, new int[]{R.attr.progressDialogSpinnerColor});
        // If the theme does not resolve the attribute, getResourceId returns the fallback
        // R.color.blue.
        spinnerColor = array.getResourceId(0, R.color.blue);
        // A TypedArray must be recycled once its values are read.
        array.recycle();

        binding.retryBtn.setOnClickListener(this::onRetryClick);
        binding.cancelDialogBtn.setOnClickListener(this::onCancelClick);

        return binding.getRoot();
    }

    private void onRetryClick(View view) {
        onRetry();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public abstract void onRetry();

    public abstract void onAutoDismiss();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onStop() {
        if (handler != null) {
            // Keeps a pending auto dismiss from firing while the fragment is stopped; onStart
            // posts it again if pendingFinish is still set.
            handler.removeCallbacks(mStopDialog);
        }

        super.onStop();
    }

    @Override
    public void onStart() {
        // onCreateView has already run, so the stored state and message are drawn onto the views;
        // after recreation this replays the saved state.
        updateForState();
        if (pendingFinish) {
            // The dismiss is posted with a full new delay. For example, if the fragment stops 0.4
            // s after completion and restarts later, the dialog closes one second after the
            // restart.
            scheduleDismiss();
        }

        super.onStart();
    }

    private void updateForState() {
        switch (state) {
        case WAITING:
            showWaiting(messageRes);
            break;
        case ERROR:
            showError(messageRes);
            break;
        case COMPLETE:
            showComplete(messageRes);
            break;
        }
    }

    public void showWaiting(int messageRes) {
        applyState(DialogState.WAITING, AnimationType.SPIN, View.GONE, messageRes,
                R.color.gray_dark, R.drawable.asterix_spinner, spinnerColor);
    }

    public void showComplete(int messageRes) {
        applyState(DialogState.COMPLETE, AnimationType.FADE, View.GONE, messageRes,
                R.color.text_green, R.drawable.asterix_confirmed, R.color.successful_green);
        // Completion always starts the auto dismiss; the waiting and error states never do.
        scheduleDismiss();
    }

    private void scheduleDismiss() {
        if (handler != null) {
            // Set before posting so onSaveInstanceState records it even if the fragment is
            // recreated before the task runs.
            pendingFinish = true;
            // The old task is removed first, so calling showComplete twice leaves one pending
            // dismiss, not two.
            handler.removeCallbacks(mStopDialog);
            mStopDialog = createDismissTask();
            handler.postDelayed(mStopDialog, 1000);
        }
    }

    private Runnable createDismissTask() {
        return new DismissRunnable(this);
    }

    /**
     * Static, holding only a weak reference, so a queued task does not keep the fragment in
     * memory; if the fragment is gone the task does nothing.
     */
    private static class DismissRunnable implements Runnable {
        private final WeakReference<ProgressStatusFragment> fragmentRef;

        public DismissRunnable(ProgressStatusFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            ProgressStatusFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // dismiss runs before the subclass callback, so onAutoDismiss sees the dialog
                // already closing.
                fragment.dismiss();
                fragment.onAutoDismiss();
            }
        }
    }

    public void showError(int messageRes) {
        applyState(DialogState.ERROR, AnimationType.FADE, View.VISIBLE, messageRes, R.color.text_red,
                R.drawable.asterix_warning, R.color.warning_red);
    }

    private void applyState(DialogState state, AnimationType animationType,
                            int buttonVisibility, int messageRes,
                            int textRes, int iconRes, int iconColor) {
        // With no view, before onCreateView or after onDestroyView, only the fields below change,
        // and onStart applies them later.
        if (getView() != null) {
            if (messageRes == 0) {
                binding.messageDialogTxt.setText("");
            } else {
                binding.messageDialogTxt.setText(LocaleUtils.getLocalizedResources(getActivity()).getString(messageRes));
            }
            binding.cancelDialogBtn.setVisibility(buttonVisibility);
            binding.retryBtn.setVisibility(buttonVisibility);
            // Stops a running spin so it does not carry over onto the new icon before the next
            // animation starts.
            binding.cardImage.clearAnimation();
            binding.cardImage.setColorFilter(ContextCompat.getColor(getActivity(), iconColor));
            binding.cardImage.setImageResource(iconRes);
            if (animationType == AnimationType.FADE) {
                animator.createFadeAnimation(binding.cardImage).animate();
            } else {
                animator.createSpinAnimation(binding.cardImage).animate();
            }
            binding.messageDialogTxt.setTextColor(ContextCompat.getColor(getActivity(), textRes));
        }

        // Stored whether or not the view exists, so onSaveInstanceState and updateForState see the
        // latest request.
        this.messageRes = messageRes;
        this.state = state;
    }
}
