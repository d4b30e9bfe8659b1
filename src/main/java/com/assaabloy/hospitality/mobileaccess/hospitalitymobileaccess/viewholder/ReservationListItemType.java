/*
 * Four reservation list row kinds, each tagged with a distinct int code that maps back to its
 * kind.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder;

public enum ReservationListItemType {

    ONGOING_RESERVATION(1291502723),
    UPCOMING_RESERVATION(1967887630),
    ONGOING_ASSIGNMENT(-1098411210),
    UPCOMING_ASSIGNMENT(31786315);

    public final int code;

    ReservationListItemType(int code) {
        this.code = code;
    }

    /**
     * Scans all four values; an unmatched code falls back to UPCOMING_RESERVATION, never null.
     */
    public static ReservationListItemType fromCode(int code){
        for (ReservationListItemType value : values()) {
            if(value.code == code) return value;
        }
        return UPCOMING_RESERVATION;
    }

}
