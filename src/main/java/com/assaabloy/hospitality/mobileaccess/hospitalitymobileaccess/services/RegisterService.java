/*
 * Registers a guest with the server through a bound service: clients bind through
 * LocalBinderService, then call registerGuest. On success the service stores the returned token
 * and guest ID, the given app instance ID and reference, the awaiting-confirmation state and the
 * accepted EULA and privacy versions. Only after that does it post a sticky ApiObjectResult
 * carrying the response. On failure it posts only the result with the exception.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.ResultCallback;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.GuestToken;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ApiObjectResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LegalConsentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

import de.greenrobot.event.EventBus;

public class RegisterService extends LocalBinderService {

    private static final String TAG = RegisterService.class.getSimpleName();

    private final EventBus eventBus = EventBus.getDefault();
    private SessionStorage dataProvider;
    private ApplicationStateStorage reservationState;
    private LegalConsentStorage guestStore;

    /**
     * The storages are created here, so registerGuest depends on onCreate having run first, which
     * binding ensures.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        dataProvider = new SessionStorage(this);
        reservationState = new ApplicationStateStorage(this);
        guestStore = new LegalConsentStorage(this);
    }

    public void registerGuest(final String appInstanceId, final String reference, final String eulaVersion, final String privacyVersion,
                              String token, String pin) {
        Log.d(TAG, "registerGuest");
        HmaApplication.from(getApplication()).getApi().register(appInstanceId, reference, token, pin, new ResultCallback<GuestToken>() {
            @Override
            public void onSuccess(GuestToken data) {
                // The token is stored with a "Token " prefix, so a server token abc becomes "Token
                // abc", and the other services pass the stored value on unchanged.
                dataProvider.setToken("Token " + data.getToken());
                dataProvider.setAppInstanceId(appInstanceId);
                dataProvider.setGuestId(data.getGuestId());
                dataProvider.setReference(reference);
                reservationState.setState(ApplicationStateStorage.RegistrationState.AWAITING_CONFIRMATION);
                guestStore.setApplicationEulaConsentVersion(eulaVersion);
                guestStore.setApplicationPrivacyPolicyVersion(privacyVersion);
                // The same versions are written as both the application-side and the server-side
                // consent values, so both pairs match right after registration.
                guestStore.setServerEulaConsentVersion(eulaVersion);
                guestStore.setServerPrivacyPolicyVersion(privacyVersion);
                // Posted last, so a subscriber reacting to it finds all session values already
                // stored.
                eventBus.postSticky(new ApiObjectResult(data, null));
            }

            @Override
            public void onError(HMAException hmaException) {
                eventBus.postSticky(new ApiObjectResult(null, hmaException));
            }
        });
    }
}
