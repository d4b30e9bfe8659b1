package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import android.content.Intent;
import android.os.Bundle;

/**
 * Bundle keys and helpers shared by whoever starts MessageActivity and by the activity itself.
 */
public final class MessageBundles {

    private static final String ARG_RESERVATION_ID = "bundle_key_reservation_id";
    private static final String ARG_CONVERSATION_ID = "bundle_key_conversation_id";
    private static final String ARG_HOTEL_ID = "bundle_key_hotel_id";
    private static final String ARG_IS_STARTED = "bundle_key_is_conversation_started";
    private static final String ARG_TYPE = "bundle_key_type";

    /**
     * Creates the arguments bundle for starting {@link MessageActivity} activity.
     *
     * @param reservationId      the reservationId for message.
     * @param conversationId     the conversationId for message.
     * @param hotelId            the hotelId for message.
     * @param conversationStarted the conversationStarted indicates if the conversation has been started.
     * @param type               the type of the reservation.
     * @return created arguments bundle
     */
    public static Bundle createArguments(final String reservationId,
                                         final String conversationId,
                                         final String hotelId,
                                         final boolean conversationStarted,
                                         final String type) {

        final Bundle args = new Bundle();
        args.putString(ARG_RESERVATION_ID, reservationId);
        args.putString(ARG_CONVERSATION_ID, conversationId);
        args.putString(ARG_HOTEL_ID, hotelId);
        // Only this flag is read straight from the intent; the other values can also come back
        // from saved state.
        args.putBoolean(ARG_IS_STARTED, conversationStarted);
        // The hotel id and type are stored here but are not read by any method in this class.
        args.putString(ARG_TYPE, type);

        return args;
    }

    /**
     * Returns reservationId embedded in the intent or restores it from saved instance state.
     *
     * @param intent               the intent to retrieve reservationId from.
     * @param savedInstanceState   the saved instance state to restore the reservationId from.
     * @return                     the reservationId retrieved from the intent or restored from the instance state.
     */
    public static String getReservationId(final Intent intent, final Bundle savedInstanceState) {
        return findExtra(intent, savedInstanceState, ARG_RESERVATION_ID);
    }

    /**
     * Returns conversationId embedded in the intent or restores it from saved instance state.
     *
     * @param intent               the intent to retrieve conversationId from.
     * @param savedInstanceState   the saved instance state to restore the conversationId from.
     * @return                     the conversationId retrieved from the intent or restored from the instance state.
     */
    public static String getConversationId(final Intent intent, final Bundle savedInstanceState) {
        return findExtra(intent, savedInstanceState, ARG_CONVERSATION_ID);
    }

    /**
     * Returns conversationStarted embedded in the intent.
     *
     * @param intent               the intent to retrieve conversationStarted from.
     * @return                     the conversationStarted retrieved from the intent.
     */
    public static boolean isConversationStarted(final Intent intent) {
        // When the extra is missing the result is false, and the activity takes the id from the
        // stored reservation.
        return intent.getBooleanExtra(ARG_IS_STARTED, false);
    }

    /**
     * The cast is unchecked, so a value of another type under the key fails only where the caller
     * uses it.
     */
    @SuppressWarnings("unchecked")
    private static <T> T findExtra(final Intent intent, final Bundle savedInstanceState, final String key) {
        // Saved state wins over the intent, so a restored value takes priority over the original
        // launch extra.
        if (savedInstanceState != null && savedInstanceState.containsKey(key)) {
            return (T) savedInstanceState.get(key);
        }

        if (intent.hasExtra(key)) {
            return (T) intent.getExtras().get(key);
        }

        // Returns null when neither source has the key; callers must handle that case.
        return null;
    }

}
