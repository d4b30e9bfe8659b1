/*
 * Builds a new AssignmentSync from a context and the reservation and assignment storages on each
 * call; the factory holds no state.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module

import android.content.Context
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage

class AssignmentSyncFactory {

    fun createAssignmentSync(
        context: Context,
        reservationStorage: ReservationStorage,
        assignmentStorage: AssignmentStorage
    ): AssignmentSync {
        return AssignmentSync(context, reservationStorage, assignmentStorage)
    }
}
