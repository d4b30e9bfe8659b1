/*
 * Checks that ApplicationStateStorage reads UNREGISTERED when nothing is stored, and that a state
 * written through one instance is read back by a fresh instance on the same context, so the state
 * is kept in storage and not in the object.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage.RegistrationState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplicationStateStorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void registrationStateSurvivesANewStorageAndStartsUnregistered() {
        // Relies on Robolectric starting each test with empty app storage, so this first read sees
        // the default.
        assertEquals(RegistrationState.UNREGISTERED, new ApplicationStateStorage(context).getPreferences());

        new ApplicationStateStorage(context).setState(RegistrationState.AWAITING_CONFIRMATION);

        assertEquals(RegistrationState.AWAITING_CONFIRMATION, new ApplicationStateStorage(context).getPreferences());
    }
}
