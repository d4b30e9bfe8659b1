/*
 * Builds an OperatorMessageTracker from the message and last-seen DAOs;
 * OperatorMessageTrackerFactory reaches create through its newInstance.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator.di;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator.OperatorMessageTracker;

public class OperatorMessageTrackerCreator {
    /**
     * Package-private, so only code in this package can call it.
     */
    OperatorMessageTracker create(MessageDao messageDao, LastSeenIndexDao lastSeenIndexDao) {
        return new OperatorMessageTracker(messageDao, lastSeenIndexDao);
    }
}
