/*
 * Declares fetching the server's legal consent versions as a list result and reporting the guest's
 * acceptance as a typed result.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ListResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.TypedResult

internal interface LegalConsentVersionRepository {
    suspend fun getLegalConsentVersion(): ListResult
    suspend fun updateLegalConsent() : TypedResult
}
