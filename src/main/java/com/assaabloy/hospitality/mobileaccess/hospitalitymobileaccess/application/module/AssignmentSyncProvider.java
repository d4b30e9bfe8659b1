/*
 * Dagger factory for AssignmentSync. It holds the module and one provider for each constructor
 * input. Every get() reads all three providers again and hands their values to the module's
 * createAssignmentSync, so each call yields a new instance. The static provide and
 * provideAssignmentSync methods let callers build the factory, or the object itself, without
 * calling the constructor directly.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;

import javax.inject.Provider;

/**
 * Provides the AssignmentSync built by AssignmentSyncFactory. Each get() reads the three providers
 * again and builds a new instance.
 */
public final class AssignmentSyncProvider implements dagger.internal.Factory<AssignmentSync> {
    /**
     * Its createAssignmentSync method is the only place where the instance is built.
     */
    private final AssignmentSyncFactory module;

    private final Provider<Context> contextProvider;

    private final Provider<ReservationStorage> reservationStorageProvider;

    private final Provider<AssignmentStorage> assignmentStorageProvider;

    public AssignmentSyncProvider(AssignmentSyncFactory module, Provider<Context> contextProvider,
            Provider<ReservationStorage> reservationStorageProvider, Provider<AssignmentStorage> assignmentStorageProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.reservationStorageProvider = reservationStorageProvider;
        this.assignmentStorageProvider = assignmentStorageProvider;
    }

    /**
     * Calls each provider once, in order: context, reservation storage, then assignment storage.
     */
    @Override
    public AssignmentSync get() {
        return provideAssignmentSync(module, contextProvider.get(), reservationStorageProvider.get(), assignmentStorageProvider.get());
    }

    public static AssignmentSyncProvider provide(AssignmentSyncFactory module, Provider<Context> contextProvider,
            Provider<ReservationStorage> reservationStorageProvider, Provider<AssignmentStorage> assignmentStorageProvider) {
        return new AssignmentSyncProvider(module, contextProvider, reservationStorageProvider, assignmentStorageProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException when the module returns null, so
     * callers never receive a null AssignmentSync.
     */
    public static AssignmentSync provideAssignmentSync(AssignmentSyncFactory module, Context context,
            ReservationStorage reservationStorage, AssignmentStorage assignmentStorage) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createAssignmentSync(context, reservationStorage, assignmentStorage));
    }
}
