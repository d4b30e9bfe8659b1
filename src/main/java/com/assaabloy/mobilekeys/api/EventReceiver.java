package com.assaabloy.mobilekeys.api;

/**
 * Callback for events, typed as Object.
 */
public interface EventReceiver {
    /**
     * Called with events emitted by the API.
     *
     * @param event  The emitted event.
     */
    void onEvent(Object event);
}
