/*
 * Holds a lock's reported battery status with its numeric door id, room number and card number;
 * values are set once in the constructor and only read afterwards.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.BatteryStatus;

public class LockStatus {
    private BatteryStatus batteryStatus;
    /**
     * Kept as an int here, while CredentialInfo keeps the door id as a String.
     */
    private int doorId;
    private String roomNumber;
    private String cardNumber;

    public LockStatus(final BatteryStatus batteryStatus, final int doorId, final String roomNumber, final String cardNumber) {
        this.batteryStatus = batteryStatus;
        this.doorId = doorId;
        this.roomNumber = roomNumber;
        this.cardNumber = cardNumber;
    }

    public BatteryStatus getBatteryStatus() { return batteryStatus; }
    public int getDoorId() { return doorId; }
    public String getRoomNumber() { return roomNumber; }
    public String getCardNumber() { return cardNumber; }
}
