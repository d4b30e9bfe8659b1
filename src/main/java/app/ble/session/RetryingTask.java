/*
 * Runs a call on a scheduler and re-queues itself until the call succeeds or the retry limit is
 * passed. A thrown exception or a result whose success flag is false counts as a failed attempt.
 * Failed attempts under the limit reschedule this same task after the current delay. Otherwise any
 * payload goes to a TaskRunner on the scheduler, and the Future completes with the last result.
 */
package app.ble.session;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetryingTask extends FutureTask<RetryingTask.Result> {

    private static final Logger LOG = LoggerFactory.getLogger(RetryingTask.class);

    public static final Result EMPTY_RESULT = new Result(false, null);

    private final Callable<Result> callable;
    private final ScheduledExecutorService scheduler;
    private final RetryPolicy retryPolicy;

    private int delayMs;
    private int attempts = 0;

    public RetryingTask(ScheduledExecutorService scheduler, Callable<Result> callable,
                        RetryPolicy retryPolicy) {
        super(callable);

        this.callable = callable;
        this.scheduler = scheduler;
        this.retryPolicy = retryPolicy;

        this.delayMs = retryPolicy.initialDelay();
    }

    private void dispatch(Controllable sessionConfig) {
        if (sessionConfig != null) {
            scheduler.execute(new TaskRunner(sessionConfig));
        }
    }

    private void scheduleRetry() {
        scheduler.schedule(this, delayMs, retryPolicy.timeUnit());

        // The delay grows after each schedule: an initial 100 with multiplier 2 waits 100, then
        // 200, then 400.
        delayMs *= retryPolicy.backoffMultiplier();
    }

    @Override
    public void run() {
        Result result = EMPTY_RESULT;

        try {
            result = callable.call();
        } catch (Exception e) {
            // a failed call counts as an unsuccessful attempt
        }

        if (!result.success) {
            // With maxAttempts 3, the fourth consecutive failure stops retrying, so the call runs
            // at most four times.
            if (++attempts > retryPolicy.maxAttempts()) {

                Integer.valueOf(retryPolicy.maxAttempts());

                dispatch(result.payload);
                set(result);

            } else {

                Integer.valueOf(attempts);
                scheduleRetry();
            }
        } else {
            dispatch(result.payload);

            set(result);
        }
    }

    public static class Result {
        public final boolean success;
        public final Controllable payload;

        public Result(boolean success, Controllable sessionConfig) {
            this.success = success;
            this.payload = sessionConfig;
        }
    }
}
