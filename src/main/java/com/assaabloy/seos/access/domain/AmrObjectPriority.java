package com.assaabloy.seos.access.domain;

/**
 * Each object type in the AMR has an associated priority.
 */
public enum AmrObjectPriority {

    /**
     * Lower numbers are higher priority, running from OID at 0 to data at 5.
     */
    OID_PRIORITY(0),
    DIVERSIFIER_PRIORITY(1),
    ACCESS_LIST_PRIORITY(2),
    KEYS_PRIORITY(3),
    RESERVED_TAGS_PRIORITY(4),
    DATA_PRIORITY(5);


    private final int priority;

    AmrObjectPriority(int priority) {
        this.priority = priority;
    }

    int priority() {
        return priority;
    }
}
