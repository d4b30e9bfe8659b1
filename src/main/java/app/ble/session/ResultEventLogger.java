package app.ble.session;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.endpointApi.dto.SetupCommand;

/**
 * Reports the steps of an endpoint setup to the result sink: the server's status codes, errors, the server the
 * endpoint was set up with and the completion.
 */
public class ResultEventLogger {
    private final ResultSink sink;

    public ResultEventLogger(ResultSink sink) {
        this.sink = sink;
    }

    public void logStatusCode(int statusCode) {
        sink.accept(new KeyEvent(statusCode));
    }

    public void logCommand(SetupCommand command, int statusCode) {
        sink.accept(new KeyEvent(statusCode));
    }

    public void logCommandError(SetupCommand command, InternalErrorCode errorCode, int statusCode) {
        sink.accept(new KeyEvent(statusCode, errorCode));
    }

    public void logException(ApiException exception, int cmdSeq) {
        sink.accept(new ErrorEvent(exception, cmdSeq));
    }

    public void logServer(String server) {
        sink.discard(server);
    }

    public void logCompleted() {
        sink.accept(new FirstEvent());
    }
}
