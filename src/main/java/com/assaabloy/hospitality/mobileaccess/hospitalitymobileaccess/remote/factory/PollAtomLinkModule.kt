/*
 * Builds the atom-link API from Retrofit and the PollAtomLinkRepository over it. The legal-consent
 * and lock-info modules both take that repository as an input, so it has to be created before
 * them.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.PollAtomLinkRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.AtomLinkApi as PollAtomLinkAPI
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage

import retrofit2.Retrofit

internal class PollAtomLinkModule {
    fun createPollAtomLinkApi(retrofit: Retrofit): PollAtomLinkAPI {
        // Retrofit generates a proxy implementing the interface.
        return retrofit.create(PollAtomLinkAPI::class.java)
    }

    fun createPollAtomLinkRepository(
        pollAtomLinkAPI: PollAtomLinkAPI,
        applicationStorage: SessionStorage
    ): PollAtomLinkRepository {
        return PollAtomLinkRepository(
            pollAtomLinkAPI,
            applicationStorage
        )
    }
}
