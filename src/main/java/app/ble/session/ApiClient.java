package app.ble.session;

import kotlin.jvm.functions.Function0;

/**
 * Client for the endpoint server. Every request names a {@link ConnectionMode}, whose name is sent as the request
 * method.
 */
public interface ApiClient {

    ApiResponse sendRequest(String url, ConnectionMode connectionMode);

    /**
     * Sends the body (or none when null) as JSON.
     */
    ApiResponse sendRequest(String url, String body, ConnectionMode connectionMode) throws SecureException;

    ApiResponse sendRequestWithBody(String url, String contentType, String body, ConnectionMode connectionMode);

    Function0<ApiResponse> sendRequestLazy(String url, ConnectionMode connectionMode);

    ApiResponse sendRequestWithHeader(String url, String jsonData, ConnectionMode connectionMode);

    /**
     * Sends the body as JSON; a failure to reach the server is thrown as an undeclared {@link SecureException}.
     */
    ApiResponse post(String url, String body, ConnectionMode connectionMode);

    enum ConnectionMode {
        GET,
        DEFAULT,
        PRIORITY,
        STANDARD,
        INVITATION,
        RESPONSE,
        FIRST_STEP,
        SECOND_STEP;

        /**
         * Reads back a mode stored with {@link #toString()}; null when there is none.
         */
        public static ConnectionMode fromString(String value) {
            return value != null ? valueOf(value) : null;
        }
    }
}
