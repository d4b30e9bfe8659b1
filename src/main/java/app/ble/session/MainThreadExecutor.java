/*
 * Runs each submitted task on the main thread by posting it through one shared main-looper
 * Handler.
 */
package app.ble.session;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        // Returns at once; tasks run later, in the order they were posted.
        mainHandler.post(runnable);
    }
}
