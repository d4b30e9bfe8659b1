package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.VersionComparator;

/**
 * Stores consented legal versions from server and app, with launch flags for the consent and
 * force-update screens.
 */
public class LegalConsentStorage extends PreferencesStorage {
    private static final String PREFERENCES_NAME = "legal_consent_storage";
    private static final String PREFERENCES_KEY_SERVER_EULA_CONSENT_VERSION = "server_eula_consent_version";
    private static final String PREFERENCES_KEY_APPLICATION_EULA_CONSENT_VERSION = "application_eula_consent_version";
    private static final String PREFERENCES_KEY_SERVER_PRIVACY_POLICY_VERSION = "server_privacy_policy_version";
    private static final String PREFERENCES_KEY_APPLICATION_PRIVACY_POLICY_VERSION = "application_privacy_policy_version";
    private static final String PREFERENCES_KEY_LEGAL_CONSENT_APP_LAUNCHED = "legal_consent_app_launched";
    private static final String PREFERENCES_KEY_FORCE_UPDATE_APP_LAUNCHED = "force_update_app_launched";
    private static final String KEY_WEB_PAGE_ACTIVITY = "web_page_activity";


    public LegalConsentStorage(Context context) {
        super(context);
    }

    /**
     * Set if force update app is launched
     *
     * @param status boolean
     */
    public void setForceUpdateAppLaunched(boolean status) {
        putBoolean(PREFERENCES_KEY_FORCE_UPDATE_APP_LAUNCHED, status);
    }

    /**
     * Set if legal consent app is launched
     *
     * @param status boolean
     */
    public void setLegalConsentAppLaunched(boolean status) {
        putBoolean(PREFERENCES_KEY_LEGAL_CONSENT_APP_LAUNCHED, status);
    }

    /**
     * Is legal consent app launched
     *
     * @return boolean status
     */
    public boolean getPreferences() {
        return getBoolean(PREFERENCES_KEY_LEGAL_CONSENT_APP_LAUNCHED, false);
    }

    /**
     * Set eula consent version
     *
     * @param scvEula eula version
     */
    public void setApplicationEulaConsentVersion(String scvEula) {
        putString(PREFERENCES_KEY_APPLICATION_EULA_CONSENT_VERSION, scvEula);
    }

    /**
     * Get eula consent version, set version 1.0 for default
     *
     * @return eula version
     */
    public String getApplicationEulaConsentVersion() {
        // Versions default to "1.0", so with nothing stored server and app versions compare equal
        // and nothing is outdated.
        return getStringWithDefault(PREFERENCES_KEY_APPLICATION_EULA_CONSENT_VERSION, "1.0");
    }

    /**
     * Set privacy version
     *
     * @param sfvPrivacyPolicy privacy version
     */
    public void setApplicationPrivacyPolicyVersion(String sfvPrivacyPolicy) {
        putString(PREFERENCES_KEY_APPLICATION_PRIVACY_POLICY_VERSION, sfvPrivacyPolicy);
    }

    public String getApplicationPrivacyPolicyVersion() {
        return getStringWithDefault(PREFERENCES_KEY_APPLICATION_PRIVACY_POLICY_VERSION, "1.0");
    }

    /**
     * Set eula consent version
     *
     * @param scvEula eula version from server
     */
    public void setServerEulaConsentVersion(String scvEula) {
        putString(PREFERENCES_KEY_SERVER_EULA_CONSENT_VERSION, scvEula);
    }

    /**
     * Get eula consent version, set version 1.0 for default
     *
     * @return eula version
     */
    public String getServerEulaConsentVersion() {
        return getStringWithDefault(PREFERENCES_KEY_SERVER_EULA_CONSENT_VERSION, "1.0");
    }

    /**
     * Set privacy version
     *
     * @param sfvPrivacyPolicy privacy version
     */
    public void setServerPrivacyPolicyVersion(String sfvPrivacyPolicy) {
        putString(PREFERENCES_KEY_SERVER_PRIVACY_POLICY_VERSION, sfvPrivacyPolicy);
    }

    public String getServerPrivacyPolicyVersion() {
        return getStringWithDefault(PREFERENCES_KEY_SERVER_PRIVACY_POLICY_VERSION, "1.0");
    }

    /**
     * Set which activity launched legal consent web page
     *
     * @param isWebPageActivity boolean
     */
    public void setWebPageActivity(boolean isWebPageActivity) {
        putBoolean(KEY_WEB_PAGE_ACTIVITY, isWebPageActivity);
    }

    /**
     * @return boolean if the legal consent web page was launched by the web page activity,
     * considering data, stored in shared preferences storage
     */
    public boolean isWebPageActivity() {
        return getBoolean(KEY_WEB_PAGE_ACTIVITY, false);
    }

    /**
     * @return boolean if application has been registered, considering
     * data, stored in shared preferences storage
     */
    public boolean isRegistered(ApplicationStateStorage state) {
        // Only REGISTERED counts; AWAITING_CONFIRMATION returns false.
        return (state.getPreferences() == ApplicationStateStorage.RegistrationState.REGISTERED);
    }

    /**
     * @return boolean if eula or privacy policy is outdated, considering
     * data, stored in shared preferences storage
     */
    public boolean isLegalConsentGiven() {
        // True when either document is outdated, meaning consent is needed again, despite the
        // method name.
        return (isEulaOutdated() || isPrivacyPolicyOutdated());
    }

    /**
     * @return definition if privacy policy is outdated, considering
     * data, stored in shared preferences storage
     */
    public boolean isPrivacyPolicyOutdated() {
        // Outdated only when the server version is strictly newer, e.g. server "1.1" against app
        // "1.0"; an app version ahead of the server never counts.
        String scvPrivacyVersion = getServerPrivacyPolicyVersion();
        String sfvPrivacyVersion = getApplicationPrivacyPolicyVersion();
        VersionComparator serverPrivacyVersion = new VersionComparator(scvPrivacyVersion);
        VersionComparator applicationPrivacyVersion = new VersionComparator(sfvPrivacyVersion);

        return (serverPrivacyVersion.compareTo(applicationPrivacyVersion) > 0);
    }

    /**
     * @return definition if eula is outdated, considering
     * data, stored in shared preferences storage
     */
    public boolean isEulaOutdated() {
        // Same rule as the privacy policy: server strictly newer than the stored app version.
        String scvEula = getServerEulaConsentVersion();
        String sfvEula = getApplicationEulaConsentVersion();
        VersionComparator serverEulaVersion = new VersionComparator(scvEula);
        VersionComparator applicationEulaVersion = new VersionComparator(sfvEula);

        return serverEulaVersion.compareTo(applicationEulaVersion) > 0;
    }

    /**
     * Latest versions reported by the server.
     */
    public void setEulaVersion(String eulaVersion) {
        setServerEulaConsentVersion(eulaVersion);
    }

    public String getEulaVersion() {
        return getServerEulaConsentVersion();
    }

    public void setPrivacyPolicyVersion(String privacyPolicyVersion) {
        setServerPrivacyPolicyVersion(privacyPolicyVersion);
    }

    public String getPrivacyPolicyVersion() {
        return getServerPrivacyPolicyVersion();
    }

    /**
     * Versions the user has accepted.
     */
    public void setAcceptedEulaVersion(String eulaVersion) {
        setApplicationEulaConsentVersion(eulaVersion);
    }

    public void setAcceptedPrivacyPolicyVersion(String privacyPolicyVersion) {
        setApplicationPrivacyPolicyVersion(privacyPolicyVersion);
    }

    public boolean hasNewConsentVersions() {
        return isLegalConsentGiven();
    }

    public boolean isEulaConsentRequired() {
        return isEulaOutdated();
    }

    public boolean isPrivacyConsentRequired() {
        return isPrivacyPolicyOutdated();
    }

    /**
     * Consent is asked for in the app only once registered; registration asks for it itself.
     */
    public boolean isConsentRequired(ApplicationStateStorage state) {
        return isRegistered(state);
    }

    /**
     * The dialog is still open underneath while the consent web page it links to is shown.
     */
    public boolean isConsentDialogShown() {
        return isWebPageActivity();
    }

    /**
     * Set at launch, so the first screen after a launch fetches the versions once.
     */
    public boolean isVersionCheckPending() {
        return getPreferences();
    }

    public void setVersionCheckPending(boolean pending) {
        setLegalConsentAppLaunched(pending);
    }

    @Override
    public String getPreferencesName() {
        return PREFERENCES_NAME;
    }
}
