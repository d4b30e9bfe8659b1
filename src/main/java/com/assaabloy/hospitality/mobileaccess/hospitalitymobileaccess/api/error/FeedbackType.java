package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error;

/**
 * The kind of feedback expected from a lock after an access attempt.
 */
public enum FeedbackType {
    /**
     * No feedback is expected.
     */
    NO_FEEDBACK,

    /**
     * Feedback in a non-standard data format.
     */
    NON_STANDARD_DATA_FORMAT,

    /**
     * Room access was allowed.
     */
    ROOM_ACCESS_ALLOWED,

    /**
     * Access to a wrong room was attempted.
     */
    WRONG_ROOM_ACCESS
}
