package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.conversation;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator.OperatorMessageViewModel;

/**
 * Unseen operator message count of one conversation, for the screens that show it.
 */
public class ConversationViewModel extends OperatorMessageViewModel {

    public ConversationViewModel(ConversationRepository repository) {
        super(repository);
    }
}
