package com.assaabloy.mobilekeys.api.ble.profile;

/**
 * Communication profile version
 *
 */
public enum CommunicationProfileVersion {

    /**
     * Declared first, so its ordinal is 0 and V0 and V1 follow at 1 and 2.
     */
    V1NA,

    /**
     * Version 0
     */
    V0,

    /**
     * Version 1
     */
    V1

}
