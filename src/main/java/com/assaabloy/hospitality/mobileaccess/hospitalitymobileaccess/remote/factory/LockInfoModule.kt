/*
 * Builds the access-points API from Retrofit and wires it, with the atom-link polling repository
 * and session storage, into the repository used for lock info.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.AccessPointRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.LockInfoRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.PollAtomLinkRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.AccessPointsApi as LockInfoAPI
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage

import retrofit2.Retrofit

internal class LockInfoModule {
    fun createLockInfoApi(retrofit: Retrofit): LockInfoAPI {
        return retrofit.create(LockInfoAPI::class.java)
    }

    /**
     * Returns the AccessPointRepository interface, so callers never see the LockInfoRepository
     * class. Arguments are passed by position and must follow that constructor's order.
     */
    fun createLockInfoRepository(
        lockInfoAPI: LockInfoAPI,
        atomLinkRepository: PollAtomLinkRepository,
        applicationStorage: SessionStorage
    ): AccessPointRepository {
        return LockInfoRepository(
            lockInfoAPI,
            atomLinkRepository,
            applicationStorage
        )
    }
}
