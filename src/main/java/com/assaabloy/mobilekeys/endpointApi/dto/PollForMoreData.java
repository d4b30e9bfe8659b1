package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * Data sent from an endpoint when it is unable to resolve a command.
 */
public class PollForMoreData extends SetupCommand {
    // Time to wait before polling for more data
    private long pollIntervalMillis;

    /**
     * The command type is fixed to POLL. The interval stays 0 until it is set.
     */
    public PollForMoreData() {
        super(SetupCommandType.POLL);
    }

    public long getPollIntervalMillis() {
        return pollIntervalMillis;
    }

    public void setPollIntervalMillis(long pollIntervalMillis) {
        this.pollIntervalMillis = pollIntervalMillis;
    }

    /**
     * Returns this instance so the interval can be chained after construction.
     */
    public PollForMoreData withPollIntervalMillis(long pollIntervalMillis) {
        this.setPollIntervalMillis(pollIntervalMillis);
        return this;
    }
}
