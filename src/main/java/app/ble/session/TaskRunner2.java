package app.ble.session;

import java.util.concurrent.Executor;

/**
 * Runs one task on the dispatcher's thread: takes the task's session config and starts it through the executor.
 * Finished once the config has been handed on.
 */
public class TaskRunner2 implements Runnable {

    private final SessionProvider task;
    private final Executor executor;
    private volatile boolean finished;

    public TaskRunner2(SessionProvider task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        try {
            Controllable config = task.getSessionConfig();
            if (config != null) {
                executor.execute(new TaskRunner(config));
            }
        } finally {
            finished = true;
        }
    }
}
