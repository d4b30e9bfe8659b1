package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model.response;

/**
 * Reply to a message write: the atom link to poll for the outcome and the delay between polls.
 */
public class AppInstanceEnvelope {

    private String atomlink;
    private Poll poll;

    public String getAtomlink() {
        return atomlink;
    }

    public Poll getPoll() {
        return poll;
    }

    public static class Poll {

        private long delay;

        /**
         * Milliseconds to wait before polling again.
         */
        public long getDelay() {
            return delay;
        }
    }
}
