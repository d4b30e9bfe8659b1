/*
 * Holds a reservation: check-in and check-out dates, state, readiness, a primary access point, an
 * optional conversation and the assigned access points. Check-in timing comes from the attached
 * Hotel's window. The logo path is built from this object's hotelId and the hotel's logo filename.
 * The conversation and card number can change after construction, while the assigned access list
 * is stored and returned without copying.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class Reservation {
    private final DateTime checkIn;
    private final DateTime checkOut;
    private final String reservationId;

    private static final String HOTEL_RESOURCE_PATH = "hotel/{hotelId}/resource/{filename}";
    private final String hotelId;
    private final Hotel hotel;
    private final String state;
    private final boolean readyForCheckIn;
    private final AccessPointDto accessPoint;

    private Conversation conversation;

    private List<AssignedAccessPoint> assignedAccessPoints;
    /**
     * Card number of the mobile key issued for this stay, which ties the key to it.
     */
    private String cardNumber;

    public Reservation(DateTime checkIn,
                       DateTime checkOut,
                       String reservationId,
                       String hotelId,
                       Hotel hotel,
                       final String state,
                       final boolean readyForCheckIn,
                       AccessPointDto accessPoint,
                       final Conversation conversation,
                       final List<AssignedAccessPoint> assignedAccessPoints) {
        this.checkIn = checkIn;
        this.checkOut = checkOut;
        this.reservationId = reservationId;
        this.hotelId = hotelId;
        this.hotel = hotel;
        this.state = state;
        this.readyForCheckIn = readyForCheckIn;
        this.accessPoint = accessPoint;
        this.conversation = conversation;
        this.assignedAccessPoints = assignedAccessPoints;
    }

    public DateTime getCheckIn() {
        return checkIn;
    }

    public DateTime getCheckOut() {
        return checkOut;
    }

    public String getReservationId() {
        return reservationId;
    }

    public String getHotelId() {
        return hotelId;
    }

    public Hotel getHotel() {
        return hotel;
    }

    public boolean isReadyForCheckIn() {
        return readyForCheckIn;
    }

    /**
     * Subtracts the hotel's window from the check-in time. For example, check-in at 15:00 with a
     * 2-hour window opens at 13:00. Both checkIn and hotel must be non-null.
     */
    public DateTime getCheckInOpensAt() {
        return new DateTime(checkIn.getMillis() - hotel.getCheckInMillis());
    }

    /**
     * Truncates the window to whole hours, so 90 minutes reports 1.
     */
    public long getCheckInWindowHours() {
        return TimeUnit.MILLISECONDS.toHours(hotel.getCheckInMillis());
    }

    /**
     * Uses this reservation's hotelId, not hotel.getId(). With "h1" and "a.png" it gives
     * "hotel/h1/resource/a.png", and it returns an empty string when any part is missing.
     */
    public String getResourcePath() {
        if (hotelId != null && hotel != null && hotel.getLogoFilename() != null) {
            return HOTEL_RESOURCE_PATH.replace("{hotelId}", hotelId)
                    .replace("{filename}", hotel.getLogoFilename());
        }
        return "";
    }


    public AccessPointDto getAccessPoint() {
        return accessPoint;
    }

    public String getState() {
        return state;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }

    /**
     * Returns the stored list itself, so changes by the caller are visible here.
     */
    public List<AssignedAccessPoint> getAssignedAccessPoints() {
        return assignedAccessPoints;
    }

    /**
     * Returns true at the first assigned point that has no category or whose door category equals
     * the common access point category. A null or empty list, or no match, gives false.
     */
    public boolean hasCommonAccessPending() {
        if (assignedAccessPoints != null) {
            for (AssignedAccessPoint assignedAccessPoint : assignedAccessPoints) {
                if (assignedAccessPoint.getCategory() == null) {
                    return true;
                }

                if (assignedAccessPoint.getCategory().getDoorCategory().equals(AccessPointCategory.COMMONACCESSPOINT.getDoorCategory())) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    protected void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
