/*
 * Gets the ReservationStorage and AssignmentStorage that the application's component injects, by
 * injecting a new BaseUnregisterPresenter and reading its fields.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;

/**
 * The storages the running app's screens share, as its component hands them out.
 */
public final class AppStorages {

    public static ReservationStorage reservations(HmaApplication application) {
        BaseUnregisterPresenter holder = new BaseUnregisterPresenter();
        // Each call injects a new holder, so the same instance comes back only if the component
        // scopes it that way.
        application.getAppComponent().inject(holder);
        return holder.reservationSource;
    }

    public static AssignmentStorage assignments(HmaApplication application) {
        BaseUnregisterPresenter holder = new BaseUnregisterPresenter();
        application.getAppComponent().inject(holder);
        return holder.staffSource;
    }
}
