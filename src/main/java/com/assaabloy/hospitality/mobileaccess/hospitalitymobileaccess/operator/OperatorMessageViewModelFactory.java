/*
 * Builds OperatorMessageViewModel instances for Dagger: get pulls a tracker from the provider on
 * every call and hands it to newInstance, so each call yields a new view model; create wraps a
 * provider in a factory.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator;

public final class OperatorMessageViewModelFactory implements dagger.internal.Factory<OperatorMessageViewModel> {
  private final javax.inject.Provider<OperatorMessageTracker> tracker;

  public OperatorMessageViewModelFactory(javax.inject.Provider<OperatorMessageTracker> tracker) {
    this.tracker = tracker;
  }

  public OperatorMessageViewModel get() {
    return newInstance(tracker.get());
  }

  public static OperatorMessageViewModelFactory create(javax.inject.Provider<OperatorMessageTracker> tracker) {
    return new OperatorMessageViewModelFactory(tracker);
  }

  public static OperatorMessageViewModel newInstance(OperatorMessageTracker tracker) {
    return new OperatorMessageViewModel(tracker);
  }
}
