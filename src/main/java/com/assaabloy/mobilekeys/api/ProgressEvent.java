package com.assaabloy.mobilekeys.api;

/**
 * Event type used to notify an application about a certain progress.
 */
public class ProgressEvent {

    /**
     * The type of progress represented
     */
    private final ProgressType progressType;

    /**
     * The progress type is stored as given and may be null.
     */
    public ProgressEvent(ProgressType progressType) {
        this.progressType = progressType;
    }

    /**
     * The type of progress represented
     * @return progress type
     */
    public ProgressType progressType() {
        return progressType;
    }
}
