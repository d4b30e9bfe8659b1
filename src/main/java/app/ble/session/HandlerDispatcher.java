/*
 * Wraps an Android Handler so tasks can be posted, run inline, delayed or removed until a one-way
 * shutdown. After the shutdown every posting method refuses work and returns false.
 * removeCallbacks sets the shutdown flag, clears the queue and calls the onStopped hook. Most
 * methods catch exceptions from the handler and report them as false.
 */
package app.ble.session;

import android.os.Handler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class HandlerDispatcher implements LooperHandle {
    private static final Logger                     logger = LoggerFactory.getLogger(LooperHandlerThread.class);
    private static final String                     tag = TextCodec.decodeSimple("", '$', '\0');
    /**
     * Used as the shutdown marker, despite its name: false until the first removeCallbacks call,
     * then true for good.
     */
    private boolean          hasCallbacks = false;
    /**
     * Must be assigned before use; if it is null, the guarded methods catch the resulting
     * exception and return false.
     */
    public Handler           handler;

    @Override
    public boolean isIdle() {
        return hasCallbacks;
    }

    @Override
    public boolean removeCallbacks(Runnable delayedRunnable)
    {
        try {
            if (!hasCallbacks) {
                // Set before the handler is touched, so even if clearing the queue throws, the
                // dispatcher stays shut and later calls return false.
                hasCallbacks = true;
                handler.removeCallbacksAndMessages(null);
                if (delayedRunnable != null) {
                    // Posted after the clear, so this final task survives it and still runs on the
                    // looper.
                    handler.post(delayedRunnable);
                }
                onStopped();
                return true;
            }
        }catch(Exception e){
            return false;
        }
        return false;
    }

    public void onStopped(){
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public boolean hasCallbacks(Runnable task) {
        boolean removed = postAtFront(task);
        // Removes queued copies first, so the task ends up once at the front of the queue or is
        // run at once; true only when both steps succeed.
        return postAtTime(task) & removed;
    }

    @Override
    public boolean isRunning() {
        // Triggers the one-time shutdown with no final task, so only the first call returns true.
        return removeCallbacks(null);
    }

    @Override
    public boolean sendMessage(Runnable task) {
        try {
            if (!hasCallbacks) {
                handler.post(task);
                return true;
            }
        }catch(Exception e){
            return false;
        }
        return false;
    }

    @Override
    public boolean postAtFront(Runnable task)
    {
        try {
            if (!hasCallbacks) {
                // Only removes pending copies of the task; nothing is posted here.
                handler.removeCallbacks(task);
                return true;
            }
        }catch(Exception e){
            return false;
        }
        return false;
    }

    @Override
    public boolean postAtTime(Runnable task)
    {
        try {
            if (!hasCallbacks) {
                // On the looper's own thread the task runs inline instead of being queued.
                if (isStopped()) {
                    task.run();
                } else {
                    handler.postAtFrontOfQueue(task);
                }

                return true;
            }
            return false;
        }catch(Exception e) {
            return false;
        }
    }

    @Override
    public boolean postDelayedAtFront(Runnable task, long delay) {
        try {
            if (!hasCallbacks) {
                handler.postDelayed(task, delay);
                return true;
            }
        }catch(Exception e){
            return false;
        }
        return false;
    }

    @Override
    public boolean cancel(Runnable task)
    {
        boolean removed = postAtFront(task);

        return postAtTime(task) & removed;
    }

    @Override
    public boolean postDelayed(Runnable task, long delay)
    {
        boolean removed = postAtFront(task);

        // Removing first leaves a single pending copy, so repeated calls reschedule the task
        // instead of stacking it.
        return postDelayedAtFront(task, delay) & removed;
    }

    @Override
    public boolean isStopped() {
        return Thread.currentThread().equals(handler.getLooper().getThread());
    }
}
