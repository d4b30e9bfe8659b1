/*
 * Callable that returns a RetryingTask.Result carrying the provider's session configuration when
 * the target session source is not ready, and the shared empty result otherwise.
 */
package app.ble.session;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectTask implements Callable {

    private static final Logger logger = LoggerFactory.getLogger(ConnectTask.class);

    private final SessionSource target;
    private final SessionProvider source;

    public ConnectTask(SessionSource target, SessionProvider source) {
        this.target = target;
        this.source = source;
    }

    public RetryingTask.Result connect() {
        // A ready target needs no connection, so the shared empty result is returned instead.
        if (!this.target.isReady()) {
            source.getClass().getSimpleName();
            Controllable config = source.getSessionConfig();
            return new RetryingTask.Result(true, config);
        }
        return RetryingTask.EMPTY_RESULT;
    }

    @Override
    public Object call() {
        return this.connect();
    }
}
