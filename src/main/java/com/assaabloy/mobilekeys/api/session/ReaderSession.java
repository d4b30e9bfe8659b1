/*
 * Contract for a session that answers each incoming APDU command with a result.
 */
package com.assaabloy.mobilekeys.api.session;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;

public interface ReaderSession extends SessionBase
{
    ApduResult process(ApduCommand apduCommand);
}
