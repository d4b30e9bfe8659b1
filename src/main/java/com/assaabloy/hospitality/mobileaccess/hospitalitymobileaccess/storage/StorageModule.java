/*
 * Builds each storage type from a context. Two ReservationStorage instances each load their own
 * copy from the file, and LockInfoStorage instances made here are separate from the one held by
 * LockInfoStorage.getInstance.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

/**
 * Each provider builds a new instance on every call.
 */
public class StorageModule {

    public SessionStorage provideSessionStorage(Context context) {
        return new SessionStorage(context);
    }

    public ReservationStorage provideReservationStorage(Context context) {
        return new ReservationStorage(context);
    }

    public AssignmentStorage provideAssignmentStorage(Context context) {
        return new AssignmentStorage(context);
    }

    public LegalConsentStorage provideLegalConsentStorage(Context context) {
        return new LegalConsentStorage(context);
    }

    public LockInfoStorage provideLockInfoStorage(Context context) {
        return new LockInfoStorage(context);
    }
}
