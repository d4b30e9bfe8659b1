package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db;

/**
 * The last-seen row as the repositories build it; stored through {@link LastSeenIndexDao}.
 */
public class LastSeenIndex extends LastSeenIndexEntity {
}
