/*
 * Converts a MobileKey into CredentialInfo, taking the dates and card number straight from the key
 * and the credential id, room number, lock service code and door id from a shared KeyLabelParser.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.KeyLabelParser;
import com.assaabloy.mobilekeys.api.MobileKey;

public class MobileKeyMapper {
    private static final KeyLabelParser MOBILE_KEY_UTIL = new KeyLabelParser();

    public CredentialInfo toCredentialInfo(final MobileKey key) {
        CredentialInfo c = null;

        // A null key yields null rather than an exception, which KeyedAssignmentBuilder relies on
        // when it holds no key.
        if(key != null) {
            c = new CredentialInfo(
                    /*credentialId*/ MOBILE_KEY_UTIL.credentialIdOf(key),
                    /*beginDate*/   key.getBeginDate(),
                    /*endDate*/     key.getEndDate(),
                    /*room Number*/ MOBILE_KEY_UTIL.roomNumberOf(key),
                    /*service code*/MOBILE_KEY_UTIL.lockServiceCodeOf(key),
                    /*cardNumber*/  key.getCardNumber(),
                    /*doorID*/      MOBILE_KEY_UTIL.doorIdOf(key));
        }

        return c;
    }
}
