/*
 * Supplies RxJava schedulers: the shared io pool for background work and the Android main thread
 * for results.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerProvider {
    fun ioScheduler(): Scheduler = Schedulers.io()
    fun mainThreadScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
