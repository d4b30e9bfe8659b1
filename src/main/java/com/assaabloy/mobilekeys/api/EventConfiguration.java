/*
 * Event parameters with one optional custom event value. The builder defaults it to null, meaning
 * none is set, and build wraps whatever value it holds.
 */
package com.assaabloy.mobilekeys.api;

public class EventConfiguration implements EventParameters {
    private final Short customEventValue;

    /**
     * Package-private, so instances come from the Builder.
     */
    EventConfiguration(Short customEventValue) {

        this.customEventValue = customEventValue;
    }

    @Override
    public Short customEventValue() {
        return customEventValue;
    }

    public static class Builder {
        private Short customEventValue = null;

        public EventParameters build() {
            return new EventConfiguration(customEventValue);
        }

        public Builder setCustomEventValue(Short customEventValue) {
            this.customEventValue = customEventValue;
            return this;
        }

    }
}
