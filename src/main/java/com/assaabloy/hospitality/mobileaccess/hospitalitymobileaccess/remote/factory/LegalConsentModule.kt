/*
 * Builds the legal-consent API from Retrofit and assembles the legal-consent version repository.
 * That repository combines the API with the atom-link polling repository, session storage and
 * legal-consent storage, so the API from createLegalConsentVersionApi must exist before the
 * repository is made.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.LegalConsentVersionRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.LegalConsentVersionRepositoryImpl
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.PollAtomLinkRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.LegalConsentApi as LegalConsentVersionAPI
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LegalConsentStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage

import retrofit2.Retrofit

internal class LegalConsentModule {
    fun createLegalConsentVersionApi(retrofit: Retrofit): LegalConsentVersionAPI {
        return retrofit.create(LegalConsentVersionAPI::class.java)
    }

    fun createLegalConsentRepository(
        legalConsentVersionAPI: LegalConsentVersionAPI,
        atomLinkRepository: PollAtomLinkRepository,
        applicationStorage : SessionStorage,
        legalConsentStorage: LegalConsentStorage
    ): LegalConsentVersionRepository {
        // Arguments are passed by position, so their order must match the constructor of
        // LegalConsentVersionRepositoryImpl. The SessionStorage goes in under the name
        // applicationStorage.
        return LegalConsentVersionRepositoryImpl(
            legalConsentVersionAPI,
            atomLinkRepository,
            applicationStorage,
            legalConsentStorage
        )
    }
}
