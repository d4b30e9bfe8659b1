/*
 * Models a hotel as deserialized, with contact details, a check-in window, flags and a list of
 * typed resources. Every field is filled by reflection because there are no setters or
 * constructors. Reservation and Credential use getCheckInMillis for window maths and
 * getLogoFilename to build resource paths.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Hotel {
    private static final String TYPE_LOGO = "logo";

    private String id;
    private List<String> address;
    private String www;
    private String name;
    private String email;
    private String phone;

    @Deprecated
    private boolean physicalCheckIn;
    private CheckInWindow checkIn;
    private String checkOut;
    private boolean conversationsEnabled;
    private List<Resource> resources;

    /**
     * Returns a copy so callers cannot change the stored address lines; address must be non-null.
     */
    public List<String> getAddress() {
        return new ArrayList<>(address);
    }

    public String getPhone() {
        return phone;
    }

    public String getWww() {
        return www;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {return id;}

    public boolean isConversationsEnabled() {
        return conversationsEnabled;
    }

    @Deprecated
    public boolean isPhysicalCheckIn() { return physicalCheckIn; }

    /** Whether keys are handed out at the desk (in-person check-in). */
    public boolean hasCheckIn() { return physicalCheckIn; }

    /**
     * Converts the window to milliseconds. With open 2 and unit HOURS it returns 7,200,000; with
     * no unit, open is taken as milliseconds already. checkIn must be non-null.
     */
    public long getCheckInMillis() {
        if (checkIn.getUnit() != null) {
            return checkIn.getUnit().toMillis(checkIn.getOpen());
        } else {
            return checkIn.getOpen();
        }
    }

    /**
     * Package-private, used when building resource paths. Returns the filename of the first
     * resource whose type is "logo", or null if the list is null or has no match. Every resource's
     * type must be non-null.
     */
    String getLogoFilename() {
        if (resources != null) {
            for (Resource resource : resources) {
                if (resource.getType().equals(TYPE_LOGO)) {
                    return resource.getFilename();
                }
            }
        }
        return null;
    }

    public static class Resource {
        private String filename;
        private String type;
        private String contentType;
        private String content;

        public String getFilename() {
            return filename;
        }

        public String getType() {
            return type;
        }
    }

    public static class CheckInWindow {
        //open and unit = timespan
        private int open;
        private TimeUnit unit;

        private String time;

        public int getOpen() {
            return open;
        }

        public TimeUnit getUnit() {
            return unit;
        }
    }

}
