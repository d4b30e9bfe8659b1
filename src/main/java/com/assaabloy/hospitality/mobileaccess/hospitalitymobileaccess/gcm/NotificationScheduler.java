/*
 * Sets or clears a single check-in-ready alarm through one reused AlarmScheduler builder.
 * scheduleCheckIn turns a booking into a JSON payload and sets the alarm for the check-in time,
 * and a null booking cancels it instead. cancelCheckIn rebuilds the same request code and receiver
 * so that it targets the same PendingIntent.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Hotel;

import java.util.HashMap;
import java.util.Map;
import com.google.gson.Gson;

public class NotificationScheduler {

    /**
     * Shared by both methods, so each call re-sets every field it relies on before building.
     */
    private final AlarmScheduler.AlarmSchedulerBuilder checkInScheduler;

    public NotificationScheduler(Context context) {
        checkInScheduler = new AlarmScheduler.AlarmSchedulerBuilder(context);
    }

    /**
     * The request code is the enum ordinal, 3 for RESERVATION_CHECK_IN_READY, so reordering
     * NotificationType changes which alarm is addressed. A null reservation yields an empty
     * payload and cancels the alarm rather than scheduling one.
     */
    public void scheduleCheckIn(Booking reservation) {
        AlarmScheduler alarmScheduler = checkInScheduler
                .setRequestCode(NotificationType.RESERVATION_CHECK_IN_READY.ordinal())
                .setNotificationType(NotificationType.RESERVATION_CHECK_IN_READY)
                .setReceiverClass(com.google.firebase.iid.FirebaseInstanceIdReceiver.class)
                .setContent(buildPayload(reservation))
                .build();
        if (reservation == null) {
            alarmScheduler.cancel();
        } else {
            // The alarm fires at the booking's check-in instant in milliseconds.
            alarmScheduler.schedule(reservation.getCheckIn().getMillis());
        }
    }

    /**
     * Content is not reset here and keeps whatever the last scheduleCheckIn set, which does not
     * affect PendingIntent matching.
     */
    public void cancelCheckIn() {
        checkInScheduler.setRequestCode(NotificationType.RESERVATION_CHECK_IN_READY.ordinal())
                .setNotificationType(NotificationType.RESERVATION_CHECK_IN_READY)
                .setReceiverClass(com.google.firebase.iid.FirebaseInstanceIdReceiver.class)
                .build()
                .cancel();
    }

    /**
     * Build payload for reservation check-in ready notification.
     *
     * @param reservation  Instance of {@link Booking}
     * @return JSON String
     */
    private static String buildPayload(Booking reservation) {
        // A null reservation gives an empty string instead of JSON.
        if (reservation == null) {
            return "";
        }
        Map<String, String> content = new HashMap<>();
        Hotel hotel = reservation.getHotel();
        // A booking without a hotel still produces a payload, with a null hotel name.
        String hotelName = (hotel != null) ? hotel.getName() : null;
        content.put(NotificationKey.KEY_CONTENT_HOTEL_NAME.getValue(), hotelName);
        content.put(NotificationKey.KEY_CONTENT_RESERVATION_ID.getValue(), reservation.getReservationId());
        return new Gson().toJson(content);
    }
}
