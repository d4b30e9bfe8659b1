/*
 * Copies a list of mobile keys and looks one up by card number, where keys lacking a card number
 * compare as an empty string.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys;

import com.assaabloy.mobilekeys.api.MobileKey;

import java.util.ArrayList;
import java.util.List;

public class MobileKeyList {
    private static final String TAG = "e";

    private final List<MobileKey> keys;
    private final KeyLabelParser parser = new KeyLabelParser();

    public MobileKeyList() {
        keys = new ArrayList<>();
    }

    public MobileKeyList(List<MobileKey> keys) {
        this.keys = new ArrayList<>(keys);
    }

    public MobileKey findByCardNumber(String cardNumber) {
        for(MobileKey mobileKey : keys) {
            // First match wins; a null argument never matches and a miss returns null.
            if (parser.cardNumberOf(mobileKey).equals(cardNumber)) {
                return mobileKey;
            }
        }
        return null;
    }

}
