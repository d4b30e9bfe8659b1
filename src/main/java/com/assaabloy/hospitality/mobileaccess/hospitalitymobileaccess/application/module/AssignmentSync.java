package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;

/**
 * The application-wide event bus instance that the component hands to HmaApplication as its
 * location state, built with the context and both storages.
 */
public class AssignmentSync extends LocationState {

    private final Context context;
    private final ReservationStorage reservationStorage;
    private final AssignmentStorage assignmentStorage;

    public AssignmentSync(Context context, ReservationStorage reservationStorage, AssignmentStorage assignmentStorage) {
        this.context = context;
        this.reservationStorage = reservationStorage;
        this.assignmentStorage = assignmentStorage;
    }
}
