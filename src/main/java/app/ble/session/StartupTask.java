/*
 * Builds the endpoint's current properties, sends them as a JSON UpdateProperties body to an
 * address formed from the endpoint info, and wraps the outcome in a TransactionResultNotifier for
 * the callback. The constructor only stores its inputs, and the request is sent inside each
 * getSessionConfig call. A success response yields a notifier with no error. A non-success
 * response yields one carrying an ApiException built from the status code, and a SecureException
 * becomes SERVER_COMMUNICATION_FAILED.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ApplicationProperty;
import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty;
import com.assaabloy.mobilekeys.endpointApi.dto.UpdateProperties;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Last step of the application startup of a set-up endpoint: sends the endpoint's current properties (application,
 * device and endpoint info) to the server the endpoint is set up with.
 */
public class StartupTask implements SessionProvider {
    private final ApiClient apiClient;
    private final MobileKeysCallback callback;
    private final ConnectionContext context;
    private final ApplicationProperty[] applicationProperties;

    public StartupTask(ApiClient apiClient, MobileKeysCallback callback, ConnectionContext context,
                       ApplicationProperty... applicationProperties) {
        this.apiClient = apiClient;
        this.callback = callback;
        this.context = context;
        this.applicationProperties = applicationProperties;
    }

    @Override
    public Controllable getSessionConfig() {
        EndpointInfo endpointInfo = context.getEndpointInfo();
        Map<EndpointApiProperty, String> properties = EndpointProperties.buildPropertiesFrom(context, applicationProperties);
        String body = new Gson().toJson(new UpdateProperties().withProperties(properties));
        try {
            // The target is the endpoint's direct download URL paired with its Seos id by
            // MessageFormatter, sent in STANDARD connection mode.
            ApiResponse response = apiClient.sendRequest(
                    MessageFormatter.formatPairWithTag(endpointInfo.getDirectDownloadURL(), endpointInfo.getSeosId()),
                    body, ApiClient.ConnectionMode.STANDARD);
            if (response.isSuccess()) {
                return new TransactionResultNotifier(callback);
            }
            // The status code both picks the internal error code and appears in the message: 503
            // with reason "Service Unavailable" gives "Server responded 503: Service Unavailable".
            return new TransactionResultNotifier(callback, new ApiException(
                    InternalErrorCode.fromStatusCode(response.getStatusCode()),
                    "Server responded " + response.getStatusCode() + ": " + response.getReasonPhrase()));
        } catch (SecureException e) {
            // Only SecureException is turned into a notifier here; any other exception from
            // sendRequest reaches the caller of getSessionConfig.
            return new TransactionResultNotifier(callback, new ApiException(InternalErrorCode.SERVER_COMMUNICATION_FAILED, e));
        }
    }
}
