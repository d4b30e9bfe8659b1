package com.assaabloy.mobilekeys.api.hce;

import app.ble.session.SessionController;

/**
 * <p>Service component whose enabled state tells whether host card emulation is used.</p>
 *
 */
public final class HceService extends SessionController {

}
