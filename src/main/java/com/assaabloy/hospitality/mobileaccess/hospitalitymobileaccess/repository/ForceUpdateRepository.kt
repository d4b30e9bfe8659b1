/*
 * Declares the check for whether an app build must be updated, identified by app type, platform,
 * accommodation type and version.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.KeyResult

interface ForceUpdateRepository {
    suspend fun checkIfAppNeedsToBeForceUpdated(
        appType: String,
        platform: String,
        accommodationType: String,
        version: String
    ): KeyResult
}
