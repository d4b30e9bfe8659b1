/*
 * Bundles an endpoint description, a secure element state store, the API configuration and a
 * secure element handler into one holder whose references never change after construction.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.EndpointInfo;

public class ConnectionContext {
    private final EndpointInfo endpointInfo;
    private final SecureElementStateStore session;
    private final ApiConfiguration apiConfiguration;
    private final SeosSecureElement connectionHandler;

    /**
     * Stores each argument as given, without null checks, and the getters return those same
     * references, so any change made through them is shared with every holder of the object.
     */
    public ConnectionContext(EndpointInfo endpointInfo, SecureElementStateStore session, ApiConfiguration apiConfiguration, SeosSecureElement connectionHandler) {
        this.endpointInfo = endpointInfo;
        this.session = session;
        this.apiConfiguration = apiConfiguration;
        this.connectionHandler = connectionHandler;
    }

    public SeosSecureElement getConnectionHandler() {
        return connectionHandler;
    }

    public EndpointInfo getEndpointInfo() {
        return endpointInfo;
    }

    public ApiConfiguration getApiConfiguration() {
        return apiConfiguration;
    }

    public SecureElementStateStore getSession() {
        return session;
    }
}
