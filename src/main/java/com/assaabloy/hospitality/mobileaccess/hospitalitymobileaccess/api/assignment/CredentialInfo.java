/*
 * Holds the details of one mobile key as MobileKeyMapper builds them from a MobileKey: credential
 * id, validity dates, room number, lock service code, card number and door id, each set once by
 * the constructor.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment;

import java.util.Calendar;

public class CredentialInfo {
    private final String credentialId;
    private final Calendar beginDate;
    private final Calendar endDate;
    private final String roomNumber;
    private final String lockServiceCode;
    private final String cardNumber;
    private final String doorId;


    public CredentialInfo(final String credentialId, final Calendar beginDate, final Calendar endDate, final String roomNumber,
                          final String lockServiceCode, final String cardNumber, final String doorId) {

        this.credentialId = credentialId;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.roomNumber = roomNumber;
        this.lockServiceCode = lockServiceCode;
        this.cardNumber = cardNumber;
        this.doorId = doorId;

    }

    public String getRoomNumber() { return roomNumber;}
    public String getCardNumber() { return cardNumber;}
    public String getDoorId() { return doorId;}
    /**
     * Returns the door id, so getLockId and getDoorId always give the same value.
     */
    public String getLockId() { return doorId;}
}
