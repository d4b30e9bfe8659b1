package com.assaabloy.mobilekeys.api.secureelement;

/**
 * Use this interface to implement callback handlers for certain Secure Element events.
 */
public interface SecureElementListener {

    /**
     * Method that is called whenever a relevant state change occurs in the Secure Element.
     */
    public void onSecureElementChange();

}
