/*
 * Runs the startup sync calls in viewModelScope coroutines and hands their results to observers.
 * Loading legal consent versions, updating legal consent and the force-update check each publish
 * their repository result into a private MutableLiveData that is exposed read-only. Sending lock
 * info publishes nothing observable. It clears the stored lock info for that hotel when the server
 * accepts it, or when the server refuses it with UNPROCESSABLE_ENTITY or FORBIDDEN, and it logs
 * and reports every failure.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.AccessPointInfo
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorCode
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.MobileKeysEvent
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.KeyResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ListResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.TypedResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.AccessPointRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.ForceUpdateRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.LegalConsentVersionRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage
import kotlinx.coroutines.launch
import timber.log.Timber

internal class ApplicationSyncViewModel(
    private val legalConsentVersionRepository: LegalConsentVersionRepository,
    private val lockInfoRepository: AccessPointRepository,
    private val forceUpdateRepository: ForceUpdateRepository,
    private val lockInfoStorage: LockInfoStorage
) : ViewModel() {

    /**
     * Lazy creation builds each backing LiveData on first use, whether the first use is an
     * observer's getter or a setter. Both sides then share that same instance.
     */
    private val legalConsentVersionsData by lazy { MutableLiveData<ListResult>() }
    private val legalConsentUpdateData by lazy { MutableLiveData<TypedResult>() }
    private val forceUpdateData by lazy { MutableLiveData<KeyResult>() }

    val legalConsentVersions: LiveData<ListResult>
        get() = legalConsentVersionsData
    val legalConsentUpdate: LiveData<TypedResult>
        get() = legalConsentUpdateData
    val forceUpdate: LiveData<KeyResult>
        get() = forceUpdateData

    fun loadLegalConsentVersions() {
        viewModelScope.launch {
            // Setting value must happen on the main thread. viewModelScope runs on the main
            // dispatcher by default, so the assignment happens there once the suspending call
            // returns. Overlapping calls each launch their own coroutine, and the one that
            // finishes last sets the final value.
            legalConsentVersionsData.value = legalConsentVersionRepository.getLegalConsentVersion()
        }
    }

    fun updateLegalConsentVersions() {
        viewModelScope.launch {
            legalConsentUpdateData.value = legalConsentVersionRepository.updateLegalConsent()
        }
    }

    fun sendLockInfo(hotelId: String, roomBatteryStatus: List<AccessPointInfo>) {
        viewModelScope.launch {
            val apiResult = lockInfoRepository.sendLockInfo(hotelId, roomBatteryStatus)

            // Both branches of the Boolean are handled, so every result either logs success or
            // reports an error.
            when(apiResult.hasError()) {
                false -> {
                    // Delivered lock info no longer needs to be kept.
                    lockInfoStorage.removeHotelLockInfo(hotelId)
                    Timber.tag("LockInfoResult").i("Successfully updated lock info")
                }
                true -> {
                    // Lock info the server refuses with these codes is dropped as well.
                    if (apiResult.error?.errorCode != null && (apiResult.error?.errorCode == ErrorCode.UNPROCESSABLE_ENTITY || apiResult.error?.errorCode == ErrorCode.FORBIDDEN)) {
                        // Any other error code leaves the stored lock info in place.
                        lockInfoStorage.removeHotelLockInfo(hotelId)
                    }
                    // Every failure is reported under APPLICATION_STARTUP, including failures
                    // whose lock info was just removed.
                    AnalyticsTracker.trackMobileKeysError(MobileKeysEvent.APPLICATION_STARTUP, apiResult.error)
                    Timber.tag("LockInfoResult").e("ERROR: Unsuccessfully updated lock info")
                }
            }
        }

    }

    fun checkIfForceUpdateNeeded(applicationFlavor: String, platform: String, accommodationType: String, applicationVersionName: String) {
        viewModelScope.launch {
            val result: KeyResult = forceUpdateRepository.checkIfAppNeedsToBeForceUpdated(applicationFlavor, platform, accommodationType, applicationVersionName)
            // The result is published without inspection, so observers decide whether an update is
            // required.
            forceUpdateData.value = result
        }
    }
}
