package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKey;

/**
 * Runs the readback of every mobile key that has a readback URL, through {@link ReaderSessionRunner}.
 */
public class ConnectionOpener {
    private final SeosSecureElement secureElement;

    public ConnectionOpener(SeosSecureElement secureElement) {
        this.secureElement = secureElement;
    }

    public void open() {
        for (MobileKey mobileKey : new MobileKeyLister(secureElement).getMobileKeys()) {
            String readbackUrl = mobileKey.getReadbackURL();
            if (readbackUrl != null && !readbackUrl.isEmpty()) {
                new ReaderSessionRunner(secureElement, mobileKey.getExternalId(), mobileKey.getIdentifier().value())
                        .runSession(readbackUrl);
            }
        }
    }
}
