/*
 * Receives Firebase push messages, drops any not meant for this registered app instance, and turns
 * the rest into data refreshes, event-bus posts and system notifications. onMessageReceived
 * validates the message, reads the type from one data key and a JSON content map from another,
 * then branches by type: check-in updates reload reservations, assignment types take the staff
 * path, conversation types update the stored conversation and post events, and the remaining types
 * take the reservation path. Notifications are shown only while the app lifecycle reports
 * background, and tapping one opens a back stack built by PendingIntentBuilder. Message handling
 * runs under a lock held in the companion object, and the fields set in onCreate must exist before
 * any message is handled.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationManagerCompat

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AccessPointRouter
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.KeyStateRouter
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationBundles
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationDetailActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationListActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.CheckInStatus
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.ReservationState
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.event.ConversationUpdatedEvent
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.ReservationsInteractor
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageBundles
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageNotificationModel
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.AssignmentList
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ReservationList
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.AssignmentSyncManager
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.SyncStep
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.AppNameMapper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.PushMessageFilter
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UserType

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import de.greenrobot.event.EventBus

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Message callbacks arrive through onMessageReceived, which this class overrides and passes to
 * super first.
 */
class GcmHandlerService : GcmInstanceIDService() {

    private lateinit var notificationManagerCompat: NotificationManagerCompat
    private lateinit var applicationState: ApplicationStateStorage
    private lateinit var applicationStorage: SessionStorage
    private lateinit var activityRouter: KeyStateRouter
    private lateinit var activityRouterAssignment: AccessPointRouter
    private lateinit var firebasePushVerification: PushMessageFilter
    private lateinit var assignmentSyncManager: AssignmentSyncManager
    private lateinit var notificationScheduler: NotificationScheduler
    private lateinit var lockInfoStorage: LockInfoStorage

    /**
     * Filled by appComponent.inject(this) in onCreate.
     */
    @Inject
    internal lateinit var fcmRepository: FcmRepository

    @Inject
    internal lateinit var reservationStorage: ReservationStorage

    @Inject
    internal lateinit var assignmentStorage: AssignmentStorage

    @Inject
    internal lateinit var reservationsInteractor: ReservationsInteractor

    /**
     * Reservation reloads launched in this scope run on the Default dispatcher, so they finish
     * after the caller returns and outside the message lock.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Injection runs first, so the injected storages and interactor are ready by the time any
     * message is handled.
     */
    override fun onCreate() {
        super.onCreate()

        (application as HmaApplication).appComponent.inject(this)

        notificationManagerCompat = NotificationManagerCompat.from(this)
        applicationState = ApplicationStateStorage(this)
        applicationStorage = SessionStorage(this)
        activityRouter = KeyStateRouter(this)
        activityRouterAssignment = AccessPointRouter(this)
        // The sync manager gets the same app lifecycle object that the background checks in this
        // class query.
        assignmentSyncManager = AssignmentSyncManager(this, HmaApplication.getAppLifecycle(application))
        firebasePushVerification = PushMessageFilter()
        notificationScheduler = NotificationScheduler(this)
        lockInfoStorage = LockInfoStorage(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        Log.d(TAG, "onMessageReceived, from: " + message.from)

        // Rejected pushes return before taking the lock, so they never wait on other messages.
        if (!isValidPush(message)) {
            Log.d(TAG, "push not valid")
            return
        }

        // The lock lives in the companion object, so messages handled by any instance of this
        // service are processed one at a time.
        synchronized(lock) {
            // A missing type key gives UNKNOWN, which falls through to the final else branch and
            // the reservation path.
            val notificationType = parseNotificationType(message.data)
            // On a missing or malformed content payload this is an empty map, so every lookup
            // below returns null.
            val notificationContent = parseNotificationContent(message.data)

            // Result is not used; these types are handled by the branches below.
            isCredentialOrDeletion(notificationType)
            // Check-in updates only trigger the background reload; no notification is shown for
            // them.
            if (notificationType == NotificationType.CHECK_IN_UPDATED) {
                updateReservationData()
            } else if(notificationType == NotificationType.ASSIGNMENT_CREATED
                || notificationType == NotificationType.ASSIGNMENT_UPDATED
                || notificationType == NotificationType.ASSIGNMENT_DELETED) {
                // Null when the content has no assignment id; sendStaffNotification still runs and
                // finds no assignment.
                val assignmentId = notificationContent[NotificationKey.KEY_CONTENT_ASSIGNMENT_ID.value]
                sendStaffNotification(notificationType, notificationContent, assignmentId)
            } else if(notificationType == NotificationType.CONVERSATION_STARTED || notificationType == NotificationType.MESSAGE_ADDED) {
                // The reservation is looked up by the reservationId from the content map, which is
                // null when the payload has no such key.
                val booking = reservationStorage.getReservation(notificationContent["reservationId"])

                // The conversation is attached only the first time: once the stored reservation
                // has a conversation, later MESSAGE_ADDED pushes skip the storage update, the
                // ConversationUpdatedEvent and the last-seen prefill.
                if(booking != null && booking.conversation == null) {
                    reservationStorage.updateReservationAccess(notificationContent["reservationId"], notificationContent["conversationId"])
                    EventBus.getDefault().post(ConversationUpdatedEvent(true))
                    fcmRepository.prePopulateLastSeen(notificationContent["conversationId"])
                }

                // The last argument is true only for CONVERSATION_STARTED and becomes isStartRead,
                // which is passed on to the message screen arguments.
                val messageNotificationModel = MessageNotificationModel(
                    notificationContent["conversationId"],
                    notificationContent["reservationId"],
                    notificationContent["hotelId"],
                    notificationType == NotificationType.CONVERSATION_STARTED)
                EventBus.getDefault().post(messageNotificationModel)
                // When the message screen is already in the foreground, no sync is started here.
                if(!applicationStorage.isMessageActivityInForeground()) {
                    fcmRepository.syncMessages(notificationContent["conversationId"])
                }

                // Foreground users get only the event-bus post above; the system notification is
                // shown only in the background.
                if(isInBackground()) {
                    val reservationId = messageNotificationModel.reservationId
                    val conversationId = messageNotificationModel.conversationId
                    val hotelId = messageNotificationModel.hotelId
                    val startRead = messageNotificationModel.isStartRead

                    val pendingIntent = buildMessagePendingIntent(reservationId, conversationId, hotelId, startRead)

                    // Tag is the hotel id and id is fixed at 1245, so a newer message for the same
                    // hotel replaces the earlier notification instead of stacking.
                    showMessageNotification(notificationType, messageNotificationModel.hotelId, 1245,
                                            pendingIntent,
                                            "CHANNEL_ID_SERVICE_REQUEST")
                }
            } else {
                // May be null; the credential branch uses that to choose between guest and staff
                // handling.
                val reservationId = notificationContent[NotificationKey.KEY_CONTENT_RESERVATION_ID.value]

                // Credential pushes serve both user kinds: for example, CREDENTIAL_READY carrying
                // only an assignment id goes to the staff path, and one with a reservation id goes
                // to the guest path.
                if (notificationType == NotificationType.CREDENTIAL_UPDATED || notificationType == NotificationType.CREDENTIAL_READY) {
                    if(reservationId == null) {
                        val assignmentId = notificationContent[NotificationKey.KEY_CONTENT_ASSIGNMENT_ID.value]
                        sendStaffNotification(notificationType, notificationContent, assignmentId)
                    } else {
                        sendReservationNotification(notificationType, notificationContent, reservationId)
                    }
                } else {
                    // Every other type, including UNKNOWN and RESERVATION_DELETED, is handled as a
                    // guest reservation notification.
                    sendReservationNotification(notificationType, notificationContent, reservationId)
                }
            }
        }
    }

    /**
     * Builds a three-level back stack, reservation list, then reservation detail, then messages,
     * so Back from the message screen returns through the reservation.
     */
    private fun buildMessagePendingIntent(reservationId: String, conversationId: String, hotelId: String, startedRead: Boolean): PendingIntent {
        val messageIntent = Intent(this, MessageActivity::class.java)
        messageIntent.putExtras(MessageBundles.createArguments(reservationId, conversationId, hotelId,
                startedRead, UserType.GUEST.toString()))

        val checkedInIntent = Intent(this, ReservationDetailActivity::class.java)
        checkedInIntent.putExtras(ReservationBundles.createArguments(reservationId, UserType.GUEST.toString()))

        val intent = Intent(this, ReservationListActivity::class.java)

        // Arguments go top-first, and the fixed request code 4000 combined with
        // FLAG_UPDATE_CURRENT means each new message notification updates the extras of one shared
        // PendingIntent.
        return pendingIntentBuilder.buildPendingIntent(this, messageIntent, checkedInIntent, intent, 4000)
    }

    /**
     * The sticky START_RESERVATION step is posted whether or not a notification follows, so later
     * subscribers still receive it.
     */
    private fun sendReservationNotification(notificationType: NotificationType, notificationContent: Map<String, String>, reservationId: String?) {
        EventBus.getDefault().postSticky(SyncStep.START_RESERVATION)

        // In the foreground nothing else happens here; only the sticky event above is posted.
        val isInBackground = !HmaApplication.getAppLifecycle(application).isInForeground()
        if (isInBackground) {
            val reservationList = ReservationList()
            updateReservationData()
            // The list is filled from storage so the reservation's state can pick the screen the
            // notification opens.
            reservationList.addAll(reservationStorage.getReservations())

            // An unknown or null reservation id gives a null state, and the router receives that
            // null.
            val pendingIntent = buildKeyStatePendingIntent(reservationList.findById(reservationId)?.stateEnum, reservationId, UserType.GUEST.toString())
            showReservationNotification(notificationType, notificationContent, reservationId, pendingIntent,
                    "CHANNEL_ID_SERVICE_REQUEST")
        }
    }

    /**
     * Unlike the reservation path, the sync here is called directly on the message thread, inside
     * the lock.
     */
    private fun sendStaffNotification(notificationType: NotificationType, notificationContent: Map<String, String>, assignmentId: String?) {
        val assignmentList = AssignmentList()

        try {
            this.assignmentSyncManager.sync()
            assignmentList.addAll(this.assignmentStorage.getAssignments())
        } catch (e: HMAException) {
            // On a sync failure the list stays empty, so the lookup below gives null but the
            // notification is still shown.
            Log.w(TAG, "Failed to sync reservations", e)
        }

        val isInBackground = !HmaApplication.getAppLifecycle(application).isInForeground()
        if (isInBackground) {
            // assignmentId may be null here when the push content carries none.
            val assignment = assignmentList.findById(assignmentId)
            val pendingIntent = buildAssignmentPendingIntent(assignment?.state, assignmentId, UserType.STAFF.toString())
            showReservationNotification(notificationType, notificationContent, assignmentId, pendingIntent,
                    "CHANNEL_ID_SERVICE_REQUEST")
        }
    }

    /**
     * Only a successful result is stored; on error the stored reservations, lock infos and
     * scheduled check-in are left untouched.
     */
    private fun updateReservationData() {
        scope.launch{
            val reservationState = reservationsInteractor.getReservations()
            if(!reservationState.hasError) {
                reservationStorage.setReservations(reservationState.reservations)
                lockInfoStorage.saveLockInfosFromReservations(reservationState.reservations)
                // Scheduling reads back from storage, so it must follow setReservations.
                scheduleReservationCheckIn()
            }
        }
    }
    private fun scheduleReservationCheckIn() {
        val reservations = reservationStorage.getReservations()
        // nextBooking picks which reservation the check-in notification is scheduled for.
        val currentReservation = reservations.nextBooking()
        notificationScheduler.scheduleCheckIn(currentReservation)
    }

    /**
     * A push is accepted only when the filter passes, the app is in the REGISTERED state, and the
     * content either has no app instance id or one equal to the stored id; for example, a push
     * naming another instance id is rejected.
     */
    private fun isValidPush(message: RemoteMessage): Boolean {
        return if (!firebasePushVerification.isValidPushMessage(message)) {
            false
        } else if (ApplicationStateStorage.RegistrationState.REGISTERED === applicationState.preferences) {
            val notificationContent = parseNotificationContent(message.data)
            val instanceId = notificationContent[NotificationKey.KEY_CONTENT_APP_INSTANCE_ID.value]
            // An absent instance id is accepted on any registered device.
            instanceId == null || applicationStorage.getAppInstanceId() == instanceId
        } else {
            false
        }

    }

    /**
     * notificationId is used as the tag with fixed id 1243, so a newer notification for the same
     * reservation or assignment replaces the older one; a null id is passed as a null tag.
     */
    private fun showReservationNotification(notificationType: NotificationType, notificationContent: Map<String, String>, notificationId: String?,
                                            pendingIntent: PendingIntent, channelId: String) {
        val notificationBuilder = ReservationNotificationBuilder(this, channelId)
        val notification = notificationBuilder.setType(notificationType)
                .setMessage(notificationContent[NotificationKey.KEY_CONTENT_HOTEL_NAME.value])
                .setContentIntent(pendingIntent)
                .build()

        // The channel name is mapped from a fixed key, so the channel label follows AppNameMapper
        // rather than the channel id.
        val notificationChannelName = AppNameMapper.toDisplayName("AAHMA-ICLUB")

        // The channel is registered before each notify because on Android O and later a
        // notification posted to an unregistered channel is not shown; re-creating an existing id
        // only updates its name and description.
        createNotificationChannel(channelId, notificationChannelName, "Notifications for the whole app")

        notificationManagerCompat.notify(notificationId, 1243, notification)
    }

    /**
     * notificationId is used as the notification tag and messageId as its numeric id.
     */
    private fun showMessageNotification(notificationType: NotificationType, notificationId: String, messageId: Int,
                                        pendingIntent: PendingIntent, channelId: String) {

        val notifyBuilder = MessageNotificationBuilder(this, channelId)
                .setType(notificationType)
                .setContentIntent(pendingIntent)

        //create notification channel
        val CHANNEL_NAME = AppNameMapper.toDisplayName("AAHMA-ICLUB")
        createNotificationChannel(channelId, CHANNEL_NAME, "Notifications for the whole app")

        notificationManagerCompat.notify(notificationId, messageId, notifyBuilder.build())
    }

    /**
     * Below Android O channels do not exist, so there is nothing to register.
     */
    private fun createNotificationChannel(channelId: String, channelName: String, channelDescription: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        //Define notification channel
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val notificationChannel = NotificationChannel(channelId, channelName, importance)
        notificationChannel.description = channelDescription
        //register channel with system
        val notificationManager = getSystemService(NotificationManager::class.java)
        // Throws if the system returns no NotificationManager.
        notificationManager!!.createNotificationChannel(notificationChannel)
    }

    /**
     * The request code is the reservation id's hash, or 0 when it is null, so notifications for
     * different reservations keep separate PendingIntents.
     */
    private fun buildKeyStatePendingIntent(checkInStatus: CheckInStatus?, reservationId: String?, userType: String?): PendingIntent {
        return pendingIntentBuilder.buildPendingIntent(this,
                activityRouter.intentForKeyState(checkInStatus, reservationId, userType), reservationId?.hashCode() ?: 0)
    }

    /**
     * Same request-code rule as the key-state intent, with the assignment id's hash or 0 for a
     * null id.
     */
    private fun buildAssignmentPendingIntent(reservationState: ReservationState?, reservationId: String?, userType: String?): PendingIntent {
        return pendingIntentBuilder.buildPendingIntent(this,
                activityRouterAssignment.intentForAccessPoint(reservationState, reservationId, userType), reservationId?.hashCode() ?: 0)
    }

    /**
     * Which enum value an unrecognised type string maps to is decided by
     * NotificationType.fromValue.
     */
    private fun parseNotificationType(notificationContent: Map<String, String>): NotificationType {
        val type = notificationContent[NotificationKey.KEY_NOTIFICATION_TYPE.value]

        return if (type != null) {
            NotificationType.fromValue(type)
        } else {
            NotificationType.UNKNOWN
        }
    }

    /**
     * The content arrives as a JSON string under one data key and is parsed into a map; a missing
     * key returns an empty map.
     */
    private fun parseNotificationContent(notificationContent: Map<String, String>): Map<String, String> {
        var notificationContentMap: Map<String, String> = HashMap()
        if (notificationContent[NotificationKey.KEY_NOTIFICATION_CONTENT.value] != null) {
            try {
                notificationContentMap = Gson().fromJson<Map<String, String>>(
                        notificationContent[NotificationKey.KEY_NOTIFICATION_CONTENT.value],
                        Map::class.java
                )
            } catch (e: JsonSyntaxException) {
                // Syntax errors are reported to analytics and not rethrown, so the caller still
                // gets the empty map.
                AnalyticsTracker.trackException(javaClass.simpleName, "getNotificationContent", e)
            }

        }

        return notificationContentMap
    }

    /**
     * Used by the conversation branch; the reservation and staff paths make the same check inline.
     */
    private fun isInBackground(): Boolean {
        return !HmaApplication.getAppLifecycle(application).isInForeground()
    }

    /**
     * Wraps TaskStackBuilder so every notification PendingIntent uses FLAG_UPDATE_CURRENT plus
     * FLAG_IMMUTABLE: extras are refreshed on reuse, and the system cannot alter them.
     */
    class PendingIntentBuilder {
        fun buildPendingIntent(context: Context, nextIntent: Intent, requestCode: Int): PendingIntent {
            val stackBuilder = TaskStackBuilder.create(context)
            // The back stack comes from the target activity's declared parents.
            stackBuilder.addNextIntentWithParentStack(nextIntent)
            val resultPendingIntent = stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            return resultPendingIntent
        }

        /**
         * Builds an explicit three-level stack instead of relying on declared parents.
         */
        fun buildPendingIntent(context: Context, target: Intent, parent: Intent, grandparent: Intent, requestCode: Int): PendingIntent {
            val stackBuilder = TaskStackBuilder.create(context)
            // Order matters: the last intent added is the one shown, so grandparent goes first and
            // target last.
            stackBuilder.addNextIntent(grandparent)
            stackBuilder.addNextIntent(parent)
            stackBuilder.addNextIntent(target)
            return stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }

    companion object {

        private val TAG = GcmHandlerService::class.java.simpleName
        /**
         * A single builder instance is shared by all notifications, since it holds no state.
         */
        private val pendingIntentBuilder = PendingIntentBuilder()
        private val lock = Any()

        /**
         * Checks the two credential types and RESERVATION_DELETED.
         */
        private fun isCredentialOrDeletion(notificationType: NotificationType): Boolean =
            notificationType == NotificationType.CREDENTIAL_READY || notificationType == NotificationType.CREDENTIAL_UPDATED ||
            notificationType == NotificationType.RESERVATION_DELETED

        /**
         * Coming to the foreground clears every notification this app has posted, including ones
         * from other sources.
         */
        fun onAppForeground(context: Context?) {
            cancelAllNotifications(context)
        }

        fun cancelAllNotifications(context: Context?) {
            // A null context makes this a no-op.
            if (context != null) {
                val notificationManagerCompat = NotificationManagerCompat.from(context)
                notificationManagerCompat.cancelAll()
            }
        }
    }
}
