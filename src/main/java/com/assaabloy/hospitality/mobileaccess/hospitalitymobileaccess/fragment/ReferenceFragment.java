/*
 * A progress dialog carries an app instance id and a reference in its arguments and forwards retry
 * and auto-dismiss events to a host activity that implements Callback.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.app.Activity;
import android.os.Bundle;

public class ReferenceFragment extends ProgressStatusFragment {
    private String appInstanceId;
    private String reference;
    private Callback listener;

    /**
     * The values go into arguments so they survive fragment recreation; onCreate reads them back.
     */
    public static ReferenceFragment newInstance(String appInstanceId, String reference) {
        ReferenceFragment frag = new ReferenceFragment();
        Bundle args = new Bundle();
        args.putString("bundle_app_instance_id", appInstanceId);
        args.putString("bundle_reference", reference);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys yield empty strings.
        appInstanceId = getArguments().getString("bundle_app_instance_id", "");
        reference = getArguments().getString("bundle_reference", "");
    }

    @Override
    public void onAttach(Activity activity) {
        // If the host does not implement Callback, listener stays null, and retry and auto dismiss
        // then do nothing.
        if (activity instanceof Callback) {
            listener = (Callback) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public void onRetry() {
        if (listener != null) {
            // Passes back the stored values so the host can repeat the same request.
            listener.onRetryRequested(appInstanceId, reference);
        }
    }

    @Override
    public void onAutoDismiss() {
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public interface Callback {
        void onRetryRequested(String appInstanceId, String reference);
        void onDismissed();
    }
}
