/*
 * Sets the dependencies of a GcmHandlerService from outside, with one static method per field,
 * each writing straight to a package-visible field of the given instance. No method checks for
 * null or for a prior value, so a later call overwrites an earlier one, and a field stays unset
 * until its method has run.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.ReservationsInteractor;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;

public final class GcmHandlerInjector {
  public static void injectFcmRepository(GcmHandlerService instance,
                                                 FcmRepository fcmRepository) {
    instance.fcmRepository = fcmRepository;
  }

  public static void injectReservationStorage(GcmHandlerService instance,
                                                    ReservationStorage reservationStorage) {
    instance.reservationStorage = reservationStorage;
  }

  public static void injectAssignmentStorage(GcmHandlerService instance,
                                                   AssignmentStorage assignmentStorage) {
    instance.assignmentStorage = assignmentStorage;
  }

  public static void injectReservationsInteractor(GcmHandlerService instance,
                                                        ReservationsInteractor reservationsInteractor) {
    instance.reservationsInteractor = reservationsInteractor;
  }
}
