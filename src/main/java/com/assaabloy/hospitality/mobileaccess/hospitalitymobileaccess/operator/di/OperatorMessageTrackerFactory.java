/*
 * Supplies OperatorMessageTracker instances to Dagger by delegating construction to an
 * OperatorMessageTrackerCreator. get pulls both DAOs from their providers on each call, then
 * newInstance asks the creator to build the tracker and rejects a null result. The creator is held
 * directly while the DAOs stay behind providers, so DAO lookup waits until get runs.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator.OperatorMessageTracker;

public final class OperatorMessageTrackerFactory implements Factory<OperatorMessageTracker> {
  private final OperatorMessageTrackerCreator trackerCreator;

  private final javax.inject.Provider<MessageDao> messageDao;

  private final javax.inject.Provider<LastSeenIndexDao> lastSeenIndexDao;

  public OperatorMessageTrackerFactory(OperatorMessageTrackerCreator trackerCreator, javax.inject.Provider<MessageDao> messageDao, javax.inject.Provider<LastSeenIndexDao> lastSeenIndexDao) {
    this.trackerCreator = trackerCreator;
    this.messageDao = messageDao;
    this.lastSeenIndexDao = lastSeenIndexDao;
  }

  public OperatorMessageTracker get() {
    return newInstance(trackerCreator, messageDao.get(), lastSeenIndexDao.get());
  }

  public static OperatorMessageTrackerFactory create(OperatorMessageTrackerCreator trackerCreator, javax.inject.Provider<MessageDao> messageDao, javax.inject.Provider<LastSeenIndexDao> lastSeenIndexDao) {
    return new OperatorMessageTrackerFactory(trackerCreator, messageDao, lastSeenIndexDao);
  }

  public static OperatorMessageTracker newInstance(OperatorMessageTrackerCreator instance, MessageDao messageDao, LastSeenIndexDao lastSeenIndexDao) {
    // checkNotNullFromProvides throws NullPointerException if create returns null, so callers
    // never receive a null tracker.
    return Preconditions.checkNotNullFromProvides(instance.create(messageDao, lastSeenIndexDao));
  }
}
