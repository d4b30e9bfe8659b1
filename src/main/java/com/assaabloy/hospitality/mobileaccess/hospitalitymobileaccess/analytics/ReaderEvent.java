/*
 * Reader connection outcomes, sent as lower-cased actions under "reader_event".
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics;

public enum ReaderEvent {
    CONNECTION_COMPLETED, CONNECTION_FAILED
}
