/*
 * Dagger factory whose get() builds a new ConversationViewModel from the repository provider's
 * current value on each call. The static create and newInstance build the factory, or the view
 * model, directly.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.conversation;

public final class ConversationViewModelFactory implements dagger.internal.Factory<ConversationViewModel> {
  private final javax.inject.Provider<ConversationRepository> repository;

  public ConversationViewModelFactory(javax.inject.Provider<ConversationRepository> repository) {
    this.repository = repository;
  }

  public ConversationViewModel get() {
    return newInstance(repository.get());
  }

  public static ConversationViewModelFactory create(javax.inject.Provider<ConversationRepository> repository) {
    return new ConversationViewModelFactory(repository);
  }

  public static ConversationViewModel newInstance(ConversationRepository repository) {
    return new ConversationViewModel(repository);
  }
}
