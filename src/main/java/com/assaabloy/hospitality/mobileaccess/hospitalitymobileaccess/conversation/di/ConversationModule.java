/*
 * Tells the dependency graph how to build ConversationRepository. Each call wraps the given
 * message and last-seen DAOs in a new repository, and ConversationRepositoryFactory calls it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.conversation.di;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.conversation.ConversationRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;

public class ConversationModule {

    ConversationRepository provideConversationRepository(MessageDao messageDao, LastSeenIndexDao lastSeenIndexDao) {
        return new ConversationRepository(messageDao, lastSeenIndexDao);
    }
}
