package com.assaabloy.seos.access;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;

/**
 * Physical channel to the card: sends one command APDU and returns the card's response APDU.
 */
public interface ApduConnection {

    /**
     * @param apduCommand the command to send
     * @return the response, data followed by the status word
     */
    ApduResult send(ApduCommand apduCommand);
}
