/*
 * Wraps Thread.sleep and Thread.interrupted; Thread.interrupted also clears the current thread's
 * interrupt status.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

class ThreadSleeper {
    public void sleep(long duration) throws InterruptedException {
        Thread.sleep(duration);
    }
    public boolean isInterrupted() {
        return Thread.interrupted();
    }

}
