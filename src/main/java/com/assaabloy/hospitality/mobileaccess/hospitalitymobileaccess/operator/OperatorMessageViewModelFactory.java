package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator;

public final class OperatorMessageViewModelFactory implements a.a.c_2<OperatorMessageViewModel> {
  private final javax.a.a_2<OperatorMessageTracker> tracker;

  public OperatorMessageViewModelFactory(javax.a.a_2<OperatorMessageTracker> tracker) {
    this.tracker = tracker;
  }

  public OperatorMessageViewModel get() {
    return newInstance(tracker.b());
  }

  @Override
  public Object b() {
    return get();
  }

  public static OperatorMessageViewModelFactory create(javax.a.a_2<OperatorMessageTracker> tracker) {
    return new OperatorMessageViewModelFactory(tracker);
  }

  public static OperatorMessageViewModel newInstance(OperatorMessageTracker tracker) {
    return new OperatorMessageViewModel(tracker);
  }
}
