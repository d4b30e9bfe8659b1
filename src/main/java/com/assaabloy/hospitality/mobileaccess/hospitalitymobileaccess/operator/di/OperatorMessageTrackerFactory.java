package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator.di;

import a.a.c_2;
import a.a.f;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator.OperatorMessageTracker;

public final class OperatorMessageTrackerFactory implements c_2<OperatorMessageTracker> {
  private final OperatorMessageTrackerCreator trackerCreator;

  private final javax.a.a_2<MessageDao> messageDao;

  private final javax.a.a_2<LastSeenIndexDao> lastSeenIndexDao;

  public OperatorMessageTrackerFactory(OperatorMessageTrackerCreator trackerCreator, javax.a.a_2<MessageDao> messageDao, javax.a.a_2<LastSeenIndexDao> lastSeenIndexDao) {
    this.trackerCreator = trackerCreator;
    this.messageDao = messageDao;
    this.lastSeenIndexDao = lastSeenIndexDao;
  }

  public OperatorMessageTracker get() {
    return newInstance(trackerCreator, messageDao.b(), lastSeenIndexDao.b());
  }

  @Override
  public Object b() {
    return get();
  }

  public static OperatorMessageTrackerFactory create(OperatorMessageTrackerCreator trackerCreator, javax.a.a_2<MessageDao> messageDao, javax.a.a_2<LastSeenIndexDao> lastSeenIndexDao) {
    return new OperatorMessageTrackerFactory(trackerCreator, messageDao, lastSeenIndexDao);
  }

  public static OperatorMessageTracker newInstance(OperatorMessageTrackerCreator instance, MessageDao messageDao, LastSeenIndexDao lastSeenIndexDao) {
    return f.b(instance.create(messageDao, lastSeenIndexDao));
  }
}
