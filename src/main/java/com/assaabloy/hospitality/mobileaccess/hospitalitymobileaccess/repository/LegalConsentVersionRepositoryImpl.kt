/*
 * Reads the current legal consent versions from the server and reports the guest's acceptance of
 * them. The fetch wraps each outcome in a ListResult. The update builds its request from versions
 * in consent storage and identities in session storage, then sends it. It hands the returned
 * envelope to the atom-link poller and reduces the poller's outcome to success or a generic error.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorConverter
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAExceptionBuilder
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.HttpErrorBuilder
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestErrorCode
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.request.EulaAcceptanceRequest
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model.AppInstanceEnvelope
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.LegalConsentApi
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ListResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.TypedResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LegalConsentStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage

import kotlinx.coroutines.CancellationException
import java.io.EOFException

/**
 * Holds no state of its own; every value comes from the injected API, poller and storages on each
 * call.
 */
internal class LegalConsentVersionRepositoryImpl constructor(
    private val legalConsentVersionAPI: LegalConsentApi,
    private val pollAtomLinkRepository: PollAtomLinkRepository,
    private val applicationStorage: SessionStorage,
    private val legalConsentStorage: LegalConsentStorage
) : LegalConsentVersionRepository {

    /**
     * Wraps the version list or an error in a ListResult; only the caller's cancellation is passed on.
     */
    override suspend fun getLegalConsentVersion(): ListResult {
        return try {
            val response = legalConsentVersionAPI.getConsentVersion()

            if (response.isSuccessful) {
                return ListResult(response.body(), null)
            }
            ListResult(
                null,
                ErrorConverter.fromServerException(
                    HttpErrorBuilder().build(response)
                )
            )
        } catch (e: EOFException) {
            // The response body ended before it could be converted
            return ListResult(
                null,
                ErrorConverter.fromServerException(RestClientException(RestErrorCode.RESPONSE_CONVERSION))
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return ListResult(
                null,
                ErrorConverter.fromServerException(RestClientException(RestErrorCode.NETWORK))
            )
        }
    }

    override suspend fun updateLegalConsent(): TypedResult {
        // The versions sent are whatever consent storage holds as the server's versions, not
        // values passed in by the caller.
        val body = EulaAcceptanceRequest(
            legalConsentStorage.getServerEulaConsentVersion(),
            legalConsentStorage.getServerPrivacyPolicyVersion()
        )

        val id = applicationStorage.getGuestId()
        val appInstanceId = applicationStorage.getAppInstanceId()
        val authToken = applicationStorage.getAuthToken()

        // Unlike getLegalConsentVersion, this call has no try block, so network and conversion
        // exceptions reach the caller.
        val response =
            legalConsentVersionAPI.updateGuestAppInstance(id, appInstanceId, authToken, body)

        if (response.isSuccessful) {
            // A successful response is taken to carry an envelope, and a null body throws here.
            val status = response.body()!!
            return getPollAtomLinkResponse(status)

        } else {
            // Any non-2xx status collapses into the same generic error, and the HTTP details are
            // not kept.
            return TypedResult(null, HMAExceptionBuilder().build())
        }


    }

    /**
     * Succeeds only when polling the envelope's atom link ends without error; the result carries
     * no payload either way.
     */
    private suspend fun getPollAtomLinkResponse(response: AppInstanceEnvelope): TypedResult {
        val result = pollAtomLinkRepository.getPollAtomLinkResponse(response)

        return if (!result.isError()) {
            TypedResult(null, null)
        } else {
            TypedResult(null, HMAExceptionBuilder().build())
        }
    }

}
