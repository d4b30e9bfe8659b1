/*
 * Builds the force-update networking pieces: a Retrofit implementation of the force-update API and
 * a repository that wraps it. Callers create the API first and then pass it to
 * createForceUpdateRepository.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.ForceUpdateRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.ForceUpdateRepositoryImpl
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.ForceUpdateApi as ForceUpdateAPI

import retrofit2.Retrofit

internal class ForceUpdateModule {
    fun createForceUpdateApi(retrofit: Retrofit): ForceUpdateAPI {
        return retrofit.create(ForceUpdateAPI::class.java)
    }

    fun createForceUpdateRepository(forceUpdateAPI: ForceUpdateAPI): ForceUpdateRepository {
        // Each call builds a new repository; nothing is cached here.
        return ForceUpdateRepositoryImpl(
            forceUpdateAPI = forceUpdateAPI
        )
    }
}
