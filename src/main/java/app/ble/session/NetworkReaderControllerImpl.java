/*
 * Serves a fixed set of network parameters and opens a network reader for a URI. It can run in the
 * background through NetworkReaderAction or run directly as a session on the shared MobileKeys
 * instance.
 */
package app.ble.session;

import android.net.Uri;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.network.NetworkParameters;
import com.assaabloy.mobilekeys.api.network.NetworkReaderController;

public final class NetworkReaderControllerImpl implements NetworkReaderController {
    private final NetworkParameters networkParameters;
    private final EventBus readerConfig;

    public NetworkReaderControllerImpl(NetworkParameters networkParameters, EventBus readerConfig) {
        this.networkParameters = networkParameters;
        this.readerConfig = readerConfig;
    }

    @Override
    public NetworkParameters networkConfiguration() {
        return this.networkParameters;
    }

    @Override
    public void openNetworkReader(Uri uri) {
        ServiceLookupKt.runInBackground(new NetworkReaderAction(this, uri));
    }

    @Override
    public boolean openNetworkReaderSynchronous(Uri uri) {
        MobileKeysApi mobileKeysApi = MobileKeysApi.getInstance();
        MobileKeys service = mobileKeysApi.getMobileKeys();
        // The event source id joins host, path and port with nothing between them, so host "h",
        // path "/p" and port 80 give "h/p80". If the URI has no port, getPort returns -1.
        return SessionHelperKt.runSession(service, new NetworkEventSource(uri.getHost() + uri.getPath() + "" + uri.getPort(), this.readerConfig), new SocketResource(this.networkParameters, uri, 0, 4, null), Session2.DEFAULT);
    }
}
