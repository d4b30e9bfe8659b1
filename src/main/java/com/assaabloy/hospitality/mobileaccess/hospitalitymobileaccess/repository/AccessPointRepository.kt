/*
 * Declares the contract for sending a hotel's access point details to the server, reporting only
 * success or failure as a VoidResult.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.AccessPointInfo
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.VoidResult

internal interface AccessPointRepository {

    suspend fun sendLockInfo(hotelId: String, accessPoints: List<AccessPointInfo>): VoidResult
}
