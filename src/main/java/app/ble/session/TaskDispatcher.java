/*
 * Runs session work on one dedicated scheduler thread and gives each TaskRunner2 the separate
 * executor passed in. addListener tracks a single runner and rejects new ones with SDK_BUSY until
 * it finishes, while removeListener queues an untracked runner that neither waits for nor blocks
 * the tracked one. dispatchEvent wraps a ConnectTask in a RetryingTask with the default policy,
 * and that task reschedules its retries on the same scheduler.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskDispatcher implements SessionSource {

    private static final Logger LOG = LoggerFactory.getLogger(TaskDispatcher.class);

    private final Executor executor;
    private final ScheduledExecutorService scheduler;

    /**
     * This is the only runner isReady inspects; each accepted addListener replaces it.
     */
    private TaskRunner2 current;

    public TaskDispatcher(Executor executor) {
        this.executor = executor;
        this.scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return TaskDispatcher.newThread(runnable);
            }
        });
    }

    private static Thread newThread(Runnable runnable) {
        return new Thread(runnable, TextCodec.decodeText("", '\u00b3', '|', '\0'));
    }

    @Override
    public synchronized boolean isReady() {
        return (current != null && !current.isFinished());
    }

    @Override
    public synchronized void addListener(SessionProvider listener) {
        // fails fast on a null listener
        listener.getClass().getSimpleName();

        if (isReady()) {
            throw new ApiException(InternalErrorCode.SDK_BUSY);
        }

        current = new TaskRunner2(listener, executor);

        scheduler.execute(current);
    }

    @Override
    public synchronized void removeListener(SessionProvider listener) {
        listener.getClass().getSimpleName();

        scheduler.execute(new TaskRunner2(listener, executor));
    }

    @Override
    public void dispatchEvent(SessionProvider event) {
        event.getClass().getSimpleName();

        // The scheduler is passed in because RetryingTask schedules its own retries and payload
        // dispatch there.
        scheduler.execute(new RetryingTask(scheduler, new ConnectTask(this, event), RetryPolicy.defaultPolicy()));
    }
}
