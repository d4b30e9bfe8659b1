/*
 * ResultFieldSetters writes KeyFeedbackResolver's fields directly with no checks. The
 * ReservationStorage goes into keyStore and the AssignmentStorage goes into ruleSet.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;

public final class ResultFieldSetters {

    public static void setResultHandler(final KeyFeedbackResolver resolver, final ReservationStorage resultHandler) {
        resolver.keyStore = resultHandler;
    }

    public static void setStatusInfo(final KeyFeedbackResolver resolver, final AssignmentStorage statusInfo) {
        resolver.ruleSet = statusInfo;
    }
}
