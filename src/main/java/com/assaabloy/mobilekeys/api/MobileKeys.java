package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.seos.access.Select;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.auth.GenesisPrivacyKeyset;
import com.assaabloy.seos.access.domain.AuthenticationInfo;

import java.util.List;

/**
 * Mobile Keys operations. Possible operations include:
 * <ul>
 * <li> Endpoint setup
 * <li> Key issuance
 * <li> Listing Mobile Keys
 * </ul>
 *
 * <p>An instance is provided by {@link com.assaabloy.mobilekeys.api.MobileKeysApi#getMobileKeys()} once the SDK
 * has been initialized.
 */
public interface MobileKeys {

    /**
     * Shared parameters that select the GDF and use a GenesisPrivacyKeyset. They are built once
     * when the interface is loaded and reused by every caller.
     */
    public static final SessionParameters ADMIN_SESSION_PARAMS = new SessionParameters
        .Builder()
        .setSelection(Select.selectGdf())
        .setPrivacyKeyset(new GenesisPrivacyKeyset())
        .build();

    /**
     * Activate Mobile Key locally.
     *
     * @param key the Mobile Key to activate
     */
    void activateKey(MobileKey key) throws MobileKeysException;

    /**
     * Registers the specified Listener.
     *
     * @param listener the Listener
     */
    void addListener(MobileKeysListener listener);

    /**
     * Application startup. The result is reported through the callback.
     *
     * @param callback   callback that can be used to react to the result of the operation
     * @param properties optional application properties
     */
    void applicationStartup(MobileKeysCallback callback, ApplicationProperty... properties);

    /**
     * Deactivate Mobile Key locally.
     *
     * @param key key to be deactivated.
     */
    void deactivateKey(MobileKey key) throws MobileKeysException;

    /**
     * Register endpoint to the backend.
     * To query if endpoint is set up use {@link #isEndpointSetupComplete()}, and query {@link #getEndpointInfo()} to retrieve details.
     *
     * @param callback                       callback that can be used to react to the result of the operation
     * @param securityValidationCredential   credential used to set up the endpoint.
     * @param endpointSetupConfiguration  configuration used to set up the endpoint
     */
    void endpointSetup(MobileKeysCallback callback, String securityValidationCredential, EndpointSetupConfiguration endpointSetupConfiguration);


    /**
     * Register endpoint to the backend.
     * To query if endpoint is set up use {@link #isEndpointSetupComplete()}.
     *
     * @param callback                       callback that can be used to react to the result of the operation
     * @param securityValidationCredential   credential used to set up the endpoint.
     * @param properties                     set of optional specific key-value parameters that can be used to set the endpoint
     */
    @Deprecated
    void endpointSetup(MobileKeysCallback callback, String securityValidationCredential, ApplicationProperty... properties);

    /**
     * Update credentials on the endpoint based on its current state.
     *
     * @param callback                       callback that can be used to react to the result of the operation
     */
    void endpointUpdate(MobileKeysCallback callback);

    /**
     * Generate an OTP for the key.
     *
     * @param mobileKey key to use for OTP generation.
     * @return string representing the OTP for that key.
     */
    String generateOtp(MobileKey mobileKey) throws MobileKeysException;

    /**
     * Returns object with information about the state of endpoint.
     *
     * @return endpoint information
     */
    EndpointInfo getEndpointInfo() throws MobileKeysException;

    /**
     * Returns information about most recent reader authentication.
     */
    AuthenticationInfo getLastAuthenticationInfo() throws MobileKeysException;

    /**
     * Get the OTP counter for a specific key.
     *
     * @param mobileKey key to count for
     * @return the OTP counter for that key
     */
    long getOtpCounter(MobileKey mobileKey) throws MobileKeysException;

    /**
     * Checks if endpoint has been setup.
     *
     * @return true if setup is completed.
     */
    boolean isEndpointSetupComplete() throws MobileKeysException;

    /**
     * Returns list of existing keys.
     *
     * @return list of Mobile Keys from mobile device.
     */
    List<MobileKey> listMobileKeys() throws MobileKeysException;

    /**
     * Opens a reader session.
     *
     * @return  reader session
     */
    ReaderSession openReaderSession() throws MobileKeysException;

    /**
     * Opens a raw session on the secure element with the given parameters. ADMIN_SESSION_PARAMS is
     * one ready-made set.
     */
    Session openSeosAccessApiSession(SessionParameters sessionParams) throws MobileKeysException;

    /**
     * Removes the specified Listener.
     *
     * @param listener the Listener to remove
     */
    void removeListener(MobileKeysListener listener);

    /**
     * Schedules a readback.
     */
    void scheduleReadback();

    /**
     * Unregister the endpoint from the back-end.
     * @param callback callback that can be used to react to the result of the operation
     */
    void unregisterEndpoint(MobileKeysCallback callback);
}
