/*
 * Sends this device's push-messaging token and device name to the backend from queued background
 * work. startRegistration enqueues a register intent, and a scheduled-register action also reaches
 * onHandleWork, which drops any other action. With Play services available, the Firebase token is
 * fetched asynchronously and sent to the server on an IO coroutine; without them, the token
 * already held in GcmStorage is resent directly. A successful send stores the token and name and
 * resets the retry count. Failures go through scheduleRetry, which uses the RegisterScheduler
 * built in onCreate.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorCode
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.GcmStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateDevicePropertiesService : JobIntentService() {

    class DeviceInfo {
        fun getDeviceName(): String = com.jaredrummler.android.device.DeviceName.getDeviceName()
    }

    /**
     * The token listener runs on the main thread by default, so the blocking server call is
     * launched on this IO scope instead.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * These are set in onCreate, which the service lifecycle runs before any onHandleWork call.
     */
    private lateinit var registeredDeviceProperties: GcmStorage
    private lateinit var gcmRegistrationSchedule: RegisterScheduler
    private lateinit var firebaseMessaging: FirebaseMessaging

    override fun onCreate() {
        super.onCreate()
        registeredDeviceProperties = GcmStorage(this)
        gcmRegistrationSchedule = RegisterScheduler(this, registeredDeviceProperties)

        firebaseMessaging = FirebaseMessaging.getInstance()
    }

    override fun onHandleWork(intent: Intent) {
        Log.d(TAG, "onHandleIntent")
        // A plain register request is skipped while a retry is already pending
        val triggerRegister = "com.assaabloy.hospitality.mobileaccess.ACTION_REGISTER" == intent.action && !gcmRegistrationSchedule.hasPendingRetry()
        // Example: ACTION_REGISTER while a retry is pending makes triggerRegister false, and the
        // action is not the scheduled one, so the work returns. A scheduled register still
        // proceeds while a retry is pending.
        if (!triggerRegister && "com.assaabloy.hospitality.mobileaccess.ACTION_SCHEDULED_REGISTER" != intent.action) {
            return
        }

        // The lock lives in the companion and is shared by every instance. In the Play-services
        // branch it only guards starting the token request, because the listener completes later,
        // outside the block.
        synchronized(lock) {
            if (playServicesHelper.isAvailable(this)) {
                requestFCMToken()
            } else {
                playServicesHelper.resolveError(this)
                // This branch sends the server request synchronously on the work thread, still
                // inside the lock.
                registerWithServer(registeredDeviceProperties.getGcmToken(), deviceInfo.getDeviceName())
            }
        }
    }

    private fun requestFCMToken() {
        // Only failures whose message is exactly TIMEOUT or SERVICE_NOT_AVAILABLE schedule a
        // retry. Any other failure is only logged.
        firebaseMessaging.token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Timber.tag("GetFCMToken").d(task.exception, "Fetching FCM registration token failed")

                task.exception?.run {
                    if (message == "TIMEOUT" || message == "SERVICE_NOT_AVAILABLE") {
                        scheduleRetry()
                    }
                }

                return@addOnCompleteListener
            }
            val preferences = task.result
            coroutineScope.launch {
                registerWithServer(preferences, deviceInfo.getDeviceName())
            }
        }
    }

    private fun registerWithServer(token: String, deviceName: String) {
        val sessionStorage = SessionStorage(this)
        try {
            HmaApplication.from(application).api().run {
                // This is a blocking call. The storage writes and the retry reset below run only
                // if it returns without throwing, so GcmStorage holds the values from the last
                // accepted registration.
                updateDeviceProperties(sessionStorage.getPreferences(), sessionStorage.getGuestId(), sessionStorage.getAppInstanceId(), token, deviceName)
                Timber.tag("RegisterFCMToken").d("Did send gcm registration id to server")
                registeredDeviceProperties.setGcmToken(token)
                Timber.tag("RegisterFCMToken").d("Did send device name to server, name: $deviceName")
                registeredDeviceProperties.setDeviceName(deviceName)
                gcmRegistrationSchedule.resetRetries()
            }
        } catch (e: HMAException) {
            Timber.tag("RegisterFCMToken").d(e, "Failed to send gcm registration id to server")

            // An UNAUTHORIZED error ends the attempt without a retry. Every other HMAException
            // code asks for one. Exceptions of other types are not caught here.
            if (e.errorCode != ErrorCode.UNAUTHORIZED) {
                scheduleRetry()
            }
        }
    }

    private fun scheduleRetry() {
        // When no retry is left, the count is reset instead of scheduling another attempt, which
        // ends this series.
        if (gcmRegistrationSchedule.canRetry()) {
            gcmRegistrationSchedule.scheduleRegister()
        } else {
            gcmRegistrationSchedule.resetRetries()
        }
    }

    companion object {
        private val TAG = UpdateDevicePropertiesService::class.java.simpleName

        private val deviceInfo = DeviceInfo()

        private val playServicesHelper = PlayServicesHelper()
        private val lock = Any()

        @JvmStatic
        fun startRegistration(context: Context) {
            val intent = Intent(context, UpdateDevicePropertiesService::class.java)
                    .apply {
                        action = "com.assaabloy.hospitality.mobileaccess.ACTION_REGISTER"
                    }
            // JobIntentService needs the same job id, here 2000, every time work is enqueued for
            // this class.
            enqueueWork(context, UpdateDevicePropertiesService::class.java, 2000, intent)
        }
    }
}
