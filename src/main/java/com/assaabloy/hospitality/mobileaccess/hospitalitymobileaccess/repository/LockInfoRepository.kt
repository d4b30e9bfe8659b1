/*
 * Sends a hotel's access point list to the server and turns the outcome into a VoidResult whose
 * second value carries any error. A successful upload returns an envelope that is handed to
 * PollAtomLinkRepository, which polls a status link. Only a successful poll yields a VoidResult
 * with no error.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.AccessPointInfo
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorConverter
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAExceptionBuilder
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.HttpErrorBuilder
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestErrorCode
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model.AppInstanceEnvelope
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.AccessPointsApi
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.VoidResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage

import java.io.EOFException
import kotlinx.coroutines.CancellationException

/**
 * The auth token is read from SessionStorage on each send rather than held by this class.
 */
internal class LockInfoRepository(
    private val lockInfoApi: AccessPointsApi,
    private val pollAtomLinkRepository: PollAtomLinkRepository,
    private val applicationStorage: SessionStorage
) : AccessPointRepository {

    override suspend fun sendLockInfo(
        hotelId: String,
        accessPoints: List<AccessPointInfo>
    ): VoidResult {
        // Exceptions from the upload and from the follow-up poll both pass through the catch
        // blocks below.
        try {
            val response = lockInfoApi.saveAccessPoints(
                id = hotelId,
                authToken = applicationStorage.authToken,
                body = accessPoints.toMutableList()
            )

            // A non-success HTTP status never reaches polling, and the error is built from the raw
            // response.
            if (!response.isSuccessful) {
                return VoidResult(
                    null, ErrorConverter.fromServerException(HttpErrorBuilder().build(response))
                )
            }

            // A null body throws at the !! and falls into the generic catch below, so it is
            // reported as NETWORK.
            return getPollAtomLinkResponse(response.body()!!)

        } catch (e: EOFException) {
            // An EOFException is reported as a response conversion error rather than a network
            // one.
            return VoidResult(
                null, ErrorConverter.fromServerException(
                    RestClientException(
                        RestErrorCode.RESPONSE_CONVERSION
                    )
                )
            )
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates, because
            // CancellationException is an Exception and the catch below would otherwise swallow
            // it.
            throw e
        } catch (e: Exception) {
            // Any other exception, including one thrown while polling, is reported as NETWORK.
            return VoidResult(
                null, ErrorConverter.fromServerException(RestClientException(RestErrorCode.NETWORK))
            )
        }
    }

    /**
     * Collapses the poll result to success or failure. The specific poll error is dropped and
     * replaced by a default exception from HMAExceptionBuilder.
     */
    private suspend fun getPollAtomLinkResponse(atomLinkResponse: AppInstanceEnvelope): VoidResult {
        return pollAtomLinkRepository.getPollAtomLinkResponse(atomLinkResponse = atomLinkResponse)
            .let { restResult ->
                if (!restResult.isError()) {
                    VoidResult(
                        null, null
                    )
                } else {
                    VoidResult(
                        null, HMAExceptionBuilder()
                            .build()
                    )
                }
            }
    }
}
