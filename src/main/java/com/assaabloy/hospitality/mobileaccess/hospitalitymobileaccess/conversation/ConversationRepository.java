package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.conversation;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator.OperatorMessageTracker;

/**
 * The conversation counts of the app graph: unseen operator messages and the seeded last-seen
 * index, kept in the message database.
 */
public class ConversationRepository extends OperatorMessageTracker {

    public ConversationRepository(MessageDao messageDao, LastSeenIndexDao lastSeenIndexDao) {
        super(messageDao, lastSeenIndexDao);
    }
}
