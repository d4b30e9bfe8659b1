package app.ble.session;

import java.util.concurrent.Executor;

/**
 * Runs one task on the dispatcher's thread: takes the task's session config and starts it.
 * Finished once the start call has returned.
 */
public class TaskRunner2 implements Runnable {

    private final SessionProvider task;
    private volatile boolean finished;

    public TaskRunner2(SessionProvider task, Executor executor) {
        this.task = task;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        try {
            Controllable config = task.getSessionConfig();
            if (config != null) {
                config.start();
            }
        } finally {
            finished = true;
        }
    }
}
