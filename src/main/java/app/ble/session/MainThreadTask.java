/*
 * Runs prepare on whatever thread calls run, then posts the task to a handler bound to the main
 * looper, which later calls onFinished there.
 */
package app.ble.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Convenience task wrapper that calls {@link MainThreadTask#prepare} in the current thread and
 * {@link MainThreadTask#onFinished} on the main thread.
 */
public abstract class MainThreadTask implements Runnable{

    @Override
    public final void run() {
        prepare();
        // The task travels as message.obj; handleMessage checks both its type and the what code
        // before calling onFinished.
        handler.sendMessage(handler.obtainMessage(MainHandler.WHAT_FINISHED, this));
    }

    public abstract void prepare();

    public abstract void onFinished();

    /**
     * One handler is shared by all tasks and is bound to the main looper when the class loads.
     */
    private static final MainHandler handler = new MainHandler();

    private static class MainHandler extends Handler {
        private static final int WHAT_FINISHED = 0;

        MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            Object object = message.obj;
            if (object instanceof MainThreadTask) {
                MainThreadTask task = (MainThreadTask) object;
                if (message.what == WHAT_FINISHED) {
                    task.onFinished();
                }
            }
        }
    }
}
