/*
 * Callbacks for an HCE session opening, reporting info, and closing with a status.
 */
package com.assaabloy.mobilekeys.api.hce;

import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;

public interface HceConnectionListener {
    void onHceSessionOpened();
    void onHceSessionInfo(ReaderConnectionInfoType type);
    void onHceSessionClosed(int status);
}
