/*
 * Holds one credential for a guest: its validity dates, hotel, key state and the door lists it
 * opens. The access lists are copied on the way in and on the way out, so no caller can change the
 * stored lists. The two derived values, check-in hours and logo resource path, both come from the
 * attached Hotel. cardNumber has no setter here and stays null unless reflection fills it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class Credential {

    private final DateTime startDate;
    private final DateTime endDate;
    private final String id;

    private static final String HOTEL_RESOURCE_PATH = "hotel/{hotelId}/resource/{filename}";
    private final Hotel hotel;
    private final String credentialId;
    private final List<String> accessPoints;
    private final List<String> commonAccess;
    private final String keyState;
    private final String guestId;
    /**
     * Card number of the mobile key issued for this stay, which ties the key to it.
     */
    private String cardNumber;

    /**
     * Both list arguments must be non-null, because new ArrayList throws on null. Copying them
     * keeps later changes to the caller's lists out of this object.
     */
    public Credential(DateTime startDate,
                      DateTime endDate,
                      String guestId,
                      String id,
                      Hotel hotel,
                      final String credentialId,
                      final List<String> commonAccessList,
                      final List<String> accessPointList,
                      final String keyState) {
        this.guestId = guestId;
        this.hotel = hotel;
        this.credentialId = credentialId;
        this.commonAccess = new ArrayList<>(commonAccessList);
        this.keyState = keyState;
        this.startDate = startDate;
        this.endDate = endDate;
        this.accessPoints = new ArrayList<>(accessPointList);
        this.id = id;

    }

    public String getGuestId() {
        return guestId;
    }

    public String getId() {
        return id;
    }
    public DateTime getStartDate() {
        return startDate;
    }
    public DateTime getEndDate() {
        return endDate;
    }
    public List<String> getAccessPoints() {
        return new ArrayList<>(accessPoints);
    }
    public List<String> getCommonAccess() {
        return new ArrayList<>(commonAccess);
    }

    public Hotel getHotel() {
        return hotel;
    }

    public String getCredentialId() { return credentialId; }


    /**
     * Truncates the hotel's check-in window to whole hours; for example, 5,400,000 ms gives 1, not
     * 1.5. The hotel must be non-null.
     */
    public long getCheckInHours() {
        return TimeUnit.MILLISECONDS.toHours(hotel.getCheckInMillis());
    }

    public ArrayList<String> getCommonAccessList() {
        return new ArrayList<>(commonAccess);
    }

    public String getKeyState() {
        return keyState;
    }

    /**
     * Fills the template only when the hotel, its id and its logo filename are all present. For
     * example, id "h1" and logo "a.png" give "hotel/h1/resource/a.png". Otherwise it returns an
     * empty string instead of null.
     */
    public String getResourcePath() {
        if (hotel != null && hotel.getId() != null && hotel.getLogoFilename() != null) {
            return HOTEL_RESOURCE_PATH.replace("{hotelId}", hotel.getId())
                    .replace("{filename}", hotel.getLogoFilename());
        }
        return "";
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
