/*
 * Loads the legal consent versions from the repository in a coroutine tied to this view model and
 * publishes the result as LiveData. Callers start a load with getLegalConsentVersions and observe
 * the result through getLegalConsentVersionsData.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.LegalConsentVersionRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ListResult

import kotlinx.coroutines.launch

internal class RegisterViewModel(private val repository: LegalConsentVersionRepository) : ViewModel() {
    /**
     * The holder is created on first access, so any observer and any posted result share the same
     * instance.
     */
    private val legalConsentVersions: MutableLiveData<ListResult> by lazy {
        MutableLiveData<ListResult>()
    }

    private fun getVersionsHolder() = legalConsentVersions

    fun getLegalConsentVersions() {
        // viewModelScope cancels this coroutine when the view model is cleared, so a load still
        // running at that point never posts.
        viewModelScope.launch {
            val result = repository.getLegalConsentVersion()
            // postValue can be called from any thread and delivers on the main thread; if several
            // posts land before delivery, observers get only the latest.
            getVersionsHolder().postValue(result)
        }
    }

    /**
     * Exposed as read-only LiveData so observers cannot push values themselves.
     */
    fun getLegalConsentVersionsData(): LiveData<ListResult> {
        return getVersionsHolder()
    }
}
