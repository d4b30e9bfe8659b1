/*
 * Declares one inject overload per class that takes part in the application graph: activities,
 * custom reservation views, a presenter, services, a feedback resolver, a reader scanner and
 * HmaApplication itself. Every overload returns nothing, so any effect lands on the instance
 * passed in. Kotlin picks the overload at compile time by the argument's static type, so a caller
 * passing this gets the overload for its own declared class.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.CheckInActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.RequestKeyActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationBaseActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationDetailActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationListActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationSyncActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.ReaderScanner
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.BaseUnregisterPresenter
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.GcmHandlerService
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.KeyFeedbackResolver
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.AssignmentSyncManager
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.SyncAssignmentService
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer.DeveloperSettingsActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.OngoingReservationView
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.ReservationDetailView
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.UpcomingReservationView

/**
 * Giving another class the same treatment means adding one more overload here with that class as
 * its parameter type.
 */
interface ApplicationComponent {

    fun inject(applicationSyncActivity: ApplicationSyncActivity)

    fun inject(checkInActivity: CheckInActivity)

    fun inject(requestKeyActivity: RequestKeyActivity)

    fun inject(reservationDetailActivity: ReservationDetailActivity)

    fun inject(reservationListActivity: ReservationListActivity)

    fun inject(reservationSyncActivity: ReservationSyncActivity)

    /**
     * An object whose static type is ReservationBaseActivity resolves to this overload even if its
     * runtime class has its own overload in this interface.
     */
    fun inject(reservationBaseActivity: ReservationBaseActivity)

    /**
     * ReaderScanner is not a screen, so the overloads are not limited to UI classes.
     */
    fun inject(readerScanner: ReaderScanner)

    /**
     * HmaApplication is in this package, so it needs no import.
     */
    fun inject(hmaApplication: HmaApplication)

    fun inject(awaitingConfirmationActivity: AwaitingConfirmationActivity)

    fun inject(baseUnregisterPresenter: BaseUnregisterPresenter)

    fun inject(gcmHandlerService: GcmHandlerService)

    fun inject(keyFeedbackResolver: KeyFeedbackResolver)

    fun inject(messageActivity: MessageActivity)

    fun inject(registerActivity: RegisterActivity)

    fun inject(syncAssignmentService: SyncAssignmentService)

    fun inject(assignmentSyncManager: AssignmentSyncManager)

    fun inject(developerSettingsActivity: DeveloperSettingsActivity)

    /**
     * The three reservation views each have their own overload; a view passed as a shared
     * supertype would match none of them.
     */
    fun inject(reservationDetailView: ReservationDetailView)

    fun inject(ongoingReservationView: OngoingReservationView)

    fun inject(upcomingReservationView: UpcomingReservationView)
}
