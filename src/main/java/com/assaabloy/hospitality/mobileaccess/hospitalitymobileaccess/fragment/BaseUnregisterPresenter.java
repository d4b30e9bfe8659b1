/*
 * Runs unregistration in two steps joined by the default greenrobot bus. A tap disables the button
 * and calls the API's unregister with the stored token, guest id and app instance id. On success
 * UninstallEndpointService is started; on error the button is enabled again. Between onStart and
 * onStop the dialog is a sticky subscriber. When an ErrorResult arrives on the main thread, it
 * clears both storages and the session, stores UNREGISTERED and opens the registration screen in a
 * new task.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.KeyStateRouter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.ResultCallback;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ErrorResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.UninstallEndpointService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.UnregisterFragmentBinding;

import de.greenrobot.event.EventBus;

/**
 * Confirms and runs the unregistration: the app instance is deleted on the server, the key
 * endpoint is uninstalled, the stored data is wiped and the registration screen opens.
 */
public class BaseUnregisterPresenter extends BaseDialogFragment {

    /**
     * Set through PresenterFieldSetter. The event handler calls clear on both, so they must be set
     * before an ErrorResult is delivered.
     */
    ReservationStorage reservationSource;
    AssignmentStorage staffSource;

    private final EventBus eventBus = EventBus.getDefault();
    private UnregisterFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UnregisterFragmentBinding.inflate(inflater, container, false);
        // Injection runs here, before onStart registers the dialog for the event that uses the
        // injected storages.
        HmaApplication.from(getActivity().getApplication()).getAppComponent().inject(this);
        binding.unregisterBtn.setOnClickListener(v -> unregister());
        binding.unregisterCancelBtn.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // greenrobot's EventBus throws when a subscriber registers twice, so the check keeps a
        // repeated onStart from failing. registerSticky also delivers the latest sticky
        // ErrorResult at once, including one posted while the dialog was stopped.
        if (!eventBus.isRegistered(this)) {
            eventBus.registerSticky(this);
        }
    }

    @Override
    public void onStop() {
        // Stops delivery while the dialog is stopped. A sticky result posted meanwhile stays on
        // the bus for the next onStart.
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, binding is null, and the request's error callback checks for that.
        binding = null;
    }

    private void unregister() {
        // Prevents a second request from a repeated tap. Only the error path enables the button
        // again.
        binding.unregisterBtn.setEnabled(false);
        final SessionStorage session = new SessionStorage(getActivity());
        // The application context is captured now, because the callback may run after the dialog
        // is detached, when getActivity returns null.
        final Context appContext = getActivity().getApplicationContext();
        HmaApplication.from(getActivity().getApplication()).getApi().unregister(session.getToken(), session.getGuestId(),
                session.getAppInstanceId(), new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        appContext.startService(new Intent(appContext, UninstallEndpointService.class));
                    }

                    @Override
                    public void onError(HMAException e) {
                        // The dialog's view may be gone by the time the request fails.
                        if (binding != null) {
                            binding.unregisterBtn.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * The endpoint uninstall has finished; the server no longer knows this app instance, so the
     * local data goes whatever its outcome.
     */
    public void onEventMainThread(final ErrorResult result) {
        // Removing it first stops the same result from being delivered again on a later
        // registerSticky.
        eventBus.removeStickyEvent(result);
        reservationSource.clear();
        staffSource.clear();
        new SessionStorage(getActivity()).clear();
        new ApplicationStateStorage(getActivity()).setState(ApplicationStateStorage.RegistrationState.UNREGISTERED);

        final Intent intent = new KeyStateRouter(getActivity()).intentForState(ApplicationStateStorage.RegistrationState.UNREGISTERED);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task, so back
        // cannot return to screens of the unregistered guest.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
