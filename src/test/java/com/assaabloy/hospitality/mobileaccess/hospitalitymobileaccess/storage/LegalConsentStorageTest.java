/*
 * Exercises LegalConsentStorage's rules for asking for EULA and privacy consent again. It compares
 * the server-reported version of each document with the accepted one, checks that only a
 * registered device is asked, and covers the flag that makes the version check run once after a
 * launch. Every test gets a fresh storage on the Robolectric application and relies on starting
 * with nothing stored.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage.RegistrationState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * When the app asks for consent again: the server's version against the accepted one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LegalConsentStorageTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LegalConsentStorage storage = new LegalConsentStorage(context);

    @Test
    public void nothingIsAskedBeforeTheServerReportsAVersion() {
        // No server version has been stored, so neither document counts as new.
        assertFalse(storage.hasNewConsentVersions());
    }

    @Test
    public void aNewerServerVersionOfEitherDocumentAsksForThatDocumentOnly() {
        // Only the privacy version is set: 1.1 against nothing accepted makes privacy required,
        // while the EULA, with no server version, is not.
        storage.setPrivacyPolicyVersion("1.1");

        assertTrue(storage.hasNewConsentVersions());
        assertTrue(storage.isPrivacyConsentRequired());
        assertFalse(storage.isEulaConsentRequired());
    }

    @Test
    public void versionsCompareNumberByNumber() {
        // Traced: 1.9 against 1.10 compares 9 with 10 in the second part, so 1.10 is newer,
        // although as plain strings "1.9" sorts after "1.10".
        storage.setAcceptedEulaVersion("1.9");
        storage.setEulaVersion("1.10");
        assertTrue(storage.isEulaConsentRequired());

        // The test expects 2 and 2.0 to count as equal, so a missing trailing part matches a zero.
        storage.setAcceptedEulaVersion("2");
        storage.setEulaVersion("2.0");
        assertFalse(storage.isEulaConsentRequired());
    }

    @Test
    public void anAcceptedServerVersionIsNotAskedAgain() {
        storage.setEulaVersion("3.0");
        // Accepting exactly the server's value clears the prompt for that document.
        storage.setAcceptedEulaVersion(storage.getEulaVersion());

        assertFalse(storage.hasNewConsentVersions());
    }

    @Test
    public void onlyARegisteredDeviceIsAskedInTheApp() {
        ApplicationStateStorage state = new ApplicationStateStorage(context);
        // The default UNREGISTERED state and AWAITING_CONFIRMATION both give false; only
        // REGISTERED gives true.
        assertFalse(storage.isConsentRequired(state));

        state.setState(RegistrationState.AWAITING_CONFIRMATION);
        assertFalse(storage.isConsentRequired(state));

        state.setState(RegistrationState.REGISTERED);
        assertTrue(storage.isConsentRequired(state));
    }

    @Test
    public void theVersionCheckRunsOnceAfterALaunch() {
        assertFalse(storage.isVersionCheckPending());

        // Marking the app as launched makes the check pending, and it stays pending until it is
        // cleared explicitly.
        storage.setLegalConsentAppLaunched(true);
        assertTrue(storage.isVersionCheckPending());

        storage.setVersionCheckPending(false);
        assertFalse(storage.isVersionCheckPending());
    }
}
