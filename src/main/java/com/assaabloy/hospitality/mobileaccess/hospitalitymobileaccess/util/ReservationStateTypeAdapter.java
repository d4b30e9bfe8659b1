/*
 * Gson adapter for Booking that rewrites legacy state values in incoming JSON to newer state names
 * before binding. The hotel's physicalCheckIn and handoutEnabled flags decide how the one
 * ambiguous state is split.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class ReservationStateTypeAdapter extends CustomizedTypeAdapterFactory<Booking> {

    public ReservationStateTypeAdapter() {
        super(Booking.class);
    }

    @Override
    protected void onRead(JsonElement element) {
        JsonObject jsonObject  = element.getAsJsonObject();
        // The booking JSON must contain a hotel object. Without one, hotel is null and the next
        // line throws.
        JsonObject hotel = jsonObject.getAsJsonObject("hotel");
        // A state is rewritten only when both handoutEnabled and state are present. Otherwise the
        // tree is left as read.
        if (hotel.get("handoutEnabled") == null || jsonObject.get("state") == null) {
            return;
        }

        String stateString = jsonObject.get("state").getAsString();

        // A hotel without physicalCheckIn is read as one without physical check-in, as Hotel does.
        boolean physicalCheckIn = hotel.has("physicalCheckIn") && hotel.get("physicalCheckIn").getAsBoolean();
        boolean handoutEnabled = hotel.get("handoutEnabled").getAsBoolean();

        jsonObject.remove("state");
        // The mapped value replaces the old state entry.
        jsonObject.add("state", new JsonPrimitive(mapState(stateString, physicalCheckIn, handoutEnabled)));
    }

    private String mapState(final String oldState, final boolean hasPhysicalCheckIn, final boolean hasHandOutEnabled) {
        // Unmapped values, including names already in the new form, pass through unchanged, so
        // reading an already-mapped state again does not alter it.
        switch (oldState) {
            case "CHECKIN_NOT_REQUESTED":
                return "CHECK_IN_NOT_REQUESTED";
            case "KEY_NOT_REQUESTED":
                return "WAITING_FOR_MOBILE_APP_TO_ISSUE_KEY";
            case "KEY_NOT_ALLOWED":
                return "NOT_READY_FOR_CHECK_IN";
            case "ERROR_IN_ISSUE_KEY":
                return "ERROR_WHILE_ISSUING_KEY";
            case "KEY_ARRIVED":
                return "KEY_ISSUED";
            case "WITHOUT_ACCESS_POINT":
                return "NOT_READY_FOR_KEY_ISSUING";
            case "KEY_AWAITING":
                // Physical check-in takes priority over handout. With physicalCheckIn true, the
                // result is the in-person state whatever handoutEnabled is. With false and true,
                // it is the backend state. With false and false, it is the front-desk state.
                if (hasPhysicalCheckIn) {
                    return "WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY_IN_PERSON";
                } else if(hasHandOutEnabled) {
                    return "WAITING_FOR_BACKEND_TO_ISSUE_KEY";
                } else {
                    return "WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY";
                }
            case "KEY_REVOKED":
                return "KEY_REVOKED";
        }
        return oldState;
    }
}
