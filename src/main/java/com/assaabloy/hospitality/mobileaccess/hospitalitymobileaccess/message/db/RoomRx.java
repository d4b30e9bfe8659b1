/*
 * Both factories register an InvalidationTracker observer for the given tables. Each pushes a
 * placeholder signal once on subscription and once per invalidation, and flatMapMaybe turns every
 * signal into a fresh run of the callable. Subscribing, unsubscribing and the query all run on a
 * scheduler backed by the database's query executor. Disposing the stream removes the observer.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

/**
 * Streams that run a query on the database's query executor when subscribed and again whenever one
 * of the given tables changes; a query returning null emits nothing.
 */
final class RoomRx {

    /**
     * Placeholder item whose value is never read; each emission only triggers a query run.
     */
    private static final Object NOTHING = new Object();

    private RoomRx() {
    }

    static <T> Flowable<T> createFlowable(final RoomDatabase database, final String[] tableNames, final Callable<T> callable) {
        final Scheduler scheduler = Schedulers.from(database.getQueryExecutor());
        final Maybe<T> maybe = Maybe.fromCallable(callable);
        // LATEST backpressure keeps only the newest pending signal, so a burst of table changes
        // during a slow query leads to one more run rather than one run per change.
        return Flowable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(NOTHING);
                    }
                }
            };
            // Checking for cancellation first means no observer is added after the subscriber is
            // gone, when nothing would remove it.
            if (!emitter.isCancelled()) {
                database.getInvalidationTracker().addObserver(observer);
                emitter.setDisposable(Disposables.fromAction(() -> database.getInvalidationTracker().removeObserver(observer)));
            }
            if (!emitter.isCancelled()) {
                emitter.onNext(NOTHING);
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(o -> maybe);
    }

    static <T> Observable<T> createObservable(final RoomDatabase database, final String[] tableNames, final Callable<T> callable) {
        final Scheduler scheduler = Schedulers.from(database.getQueryExecutor());
        final Maybe<T> maybe = Maybe.fromCallable(callable);
        // The Observable variant has no backpressure, so every invalidation is queued and runs the
        // query once.
        return Observable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    emitter.onNext(NOTHING);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setDisposable(Disposables.fromAction(() -> database.getInvalidationTracker().removeObserver(observer)));
            emitter.onNext(NOTHING);
        })
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(o -> maybe);
    }
}
