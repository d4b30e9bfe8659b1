/*
 * Supplies a MobileKeyMapper from BookingFactory.createBooking. It needs no other dependencies,
 * and it calls the module again on each get().
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.MobileKeyMapper;

public final class StorageFactory implements dagger.internal.Factory<MobileKeyMapper> {
    private final BookingFactory module;

    public StorageFactory(final BookingFactory module) {
        this.module = module;
    }

    @Override
    public MobileKeyMapper get() {
        return provide();
    }

    public MobileKeyMapper provide() {
        return provideInstance(module);
    }

    public static StorageFactory create(final BookingFactory module) {
        return new StorageFactory(module);
    }

    /**
     * Static so the mapper can be built straight from the module; a null from createBooking throws
     * NullPointerException.
     */
    public static MobileKeyMapper provideInstance(final BookingFactory module) {
        // The module's result is passed through Preconditions.checkNotNullFromProvides before it is returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createBooking());
    }
}
