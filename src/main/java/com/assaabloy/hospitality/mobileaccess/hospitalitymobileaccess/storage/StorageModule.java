package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

/**
 * Each provider builds a new instance on every call. Method names do not match return types; for
 * example, provideSessionStorage returns LegalConsentStorage.
 */
public class StorageModule {

    public SessionStorage provideReservationWatcher(Context context) {
        return new SessionStorage(context);
    }

    public ReservationStorage provideReservationStorage(Context context) {
        return new ReservationStorage(context);
    }

    public AssignmentStorage provideDeviceStorage(Context context) {
        return new AssignmentStorage(context);
    }

    public LegalConsentStorage provideSessionStorage(Context context) {
        return new LegalConsentStorage(context);
    }

    public LockInfoStorage provideLockInfoStorage(Context context) {
        return new LockInfoStorage(context);
    }
}
