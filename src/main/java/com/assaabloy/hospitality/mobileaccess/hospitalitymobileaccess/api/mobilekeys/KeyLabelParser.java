/*
 * Pulls the card number and four positional label fields out of a mobile key, with LabelField
 * giving each field's position in the '|'-split label. Every accessor returns an empty string
 * instead of null when the key, its card number, its label or the requested position is missing.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys;

import com.assaabloy.mobilekeys.api.MobileKey;

import java.io.Serializable;

public class KeyLabelParser implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each index is the zero-based segment read from the split label.
     */
    public enum LabelField {
        CREDENTIAL_ID(0),
        LOCK_SERVICE_CODE(1),
        ROOM_NUMBER(2),
        DOOR_ID(3);

        private final int index;

        LabelField(int i) {
            this.index = i;
        }
    }

    public String cardNumberOf(MobileKey mobileKey) {
        if (mobileKey != null) {
            String cardNumber = mobileKey.getCardNumber();
            if (cardNumber != null) {
                return cardNumber;
            }
        }
        return "";
    }

    public String roomNumberOf(MobileKey mobileKey) {
        if (mobileKey != null) {
            return fieldOf(mobileKey.getLabel(), LabelField.ROOM_NUMBER);
        }
        return "";
    }

    public String credentialIdOf(MobileKey mobileKey) {
        if (mobileKey != null) {
            return fieldOf(mobileKey.getLabel(), LabelField.CREDENTIAL_ID);
        }
        return "";
    }

    public String lockServiceCodeOf(MobileKey mobileKey) {
        if (mobileKey != null) {
            return fieldOf(mobileKey.getLabel(), LabelField.LOCK_SERVICE_CODE);
        }
        return "";
    }

    public String doorIdOf(MobileKey mobileKey) {
        if (mobileKey != null) {
            return fieldOf(mobileKey.getLabel(), LabelField.DOOR_ID);
        }
        return "";
    }

    // Labels are '|'-separated fields indexed by LabelField
    private static String fieldOf(String label, LabelField labelField) {
        if (label != null) {
            // split drops trailing empty segments, so "A|7|101|" gives three parts and DOOR_ID at
            // index 3 yields an empty string.
            String[] keyLabelFields = label.split("\\|");
            // A label with fewer segments than the index falls through to the empty result instead
            // of throwing.
            if (keyLabelFields.length > labelField.index) {
                return keyLabelFields[labelField.index];
            }
        }
        return "";
    }


}
