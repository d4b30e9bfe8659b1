/*
 * Runs a dedicated thread with its own Android message loop and exposes it as a LooperHandle.
 * create starts the worker, which prepares a Looper, stores a Handler in the inherited handler
 * field and releases the semaphore; onStopped later posts a task that quits that loop.
 */
package app.ble.session;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Semaphore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LooperHandlerThread extends HandlerDispatcher {
    private static final Logger logger = LoggerFactory.getLogger(LooperHandlerThread.class);
    private final Semaphore semaphore;
    private final Thread thread = (Thread)(new WorkerThread());

    public LooperHandlerThread(String name) {
        this.thread.setName(name);
        this.semaphore = new Semaphore(0);
    }

    /**
     * tryAcquire does not block, so this loop keeps polling until the worker thread has assigned
     * the handler; only then can callers post to it.
     */
    private final LooperHandle startAndAwait() {
        this.thread.start();

        while(true) {
            if (this.handler != null) {
                return this;
            }

            this.semaphore.tryAcquire();
        }
    }

    public boolean isThreadAlive() {
        return this.thread.isAlive();
    }

    @Override
    public void onStopped() {
        // Quitting through a posted task runs on the loop's own thread, after messages queued
        // ahead of it.
        this.handler.post((Runnable)(new LooperHandlerThread.QuitTask()));
    }

    public static Logger getLogger() {
        return logger;
    }

    public static final LooperHandle create(String name) {
        return (new LooperHandlerThread(name)).startAndAwait();
    }

    public static Semaphore getSemaphore(LooperHandlerThread handlerThread) {
        return handlerThread.semaphore;
    }

    private class QuitTask implements Runnable {
        public void run() {
            try {
                LooperHandlerThread.getLogger();
                LooperHandlerThread.this.handler.getLooper().quit();
            } catch (Exception e) {
            }

        }
    }

    class WorkerThread extends Thread {
        public void run() {
            Looper.prepare();
            // A Handler created with no arguments binds to this thread's Looper, so Looper.prepare
            // must come first.
            LooperHandlerThread.this.handler = new Handler();
            LooperHandlerThread.getSemaphore(LooperHandlerThread.this).release();
            Looper.loop();
        }
    }
}
