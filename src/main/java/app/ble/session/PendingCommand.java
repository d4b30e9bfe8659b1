package app.ble.session;

/**
 * A request to the server that is kept until it has been sent, so that it can be sent again after a crash.
 */
public final class PendingCommand {
    private final String url;
    private final String body;
    private final ApiClient.ConnectionMode mode;

    public PendingCommand(String url, String body, ApiClient.ConnectionMode mode) {
        this.url = url;
        this.body = body;
        this.mode = mode;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }

    public ApiClient.ConnectionMode getMode() {
        return mode;
    }
}
