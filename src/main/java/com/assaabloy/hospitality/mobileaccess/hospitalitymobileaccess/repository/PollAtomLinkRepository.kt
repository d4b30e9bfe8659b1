/*
 * Polls a status link from an earlier response until the server answers without an HTTP error,
 * then checks whether the reported status means success. One request is wrapped in a flow, and its
 * retryWhen repeats that request after the link's own timeout. When retryWhen gives up, it records
 * an errorCode, which catch reads to build the failure result. When a response arrives, collect
 * builds the result from it, and result is returned after one of these two paths has set it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.RestResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.AtomLinkErrorBuilder
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestErrorCode
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model.AppInstanceEnvelope
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.AtomLinkApi
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen

import retrofit2.HttpException

internal class PollAtomLinkRepository(
    private val pollAtomLinkAPI: AtomLinkApi,
    private val applicationStorage: SessionStorage
) {
    /**
     * Only a status equal to this counts as success, and any other status becomes an error from
     * AtomLinkErrorBuilder.
     */
    private val expectedStatus = "OK-1"

    suspend fun getPollAtomLinkResponse(atomLinkResponse: AppInstanceEnvelope): RestResult<Any> {
        // Shared between the flow operators: retryWhen writes errorCode, and catch or collect
        // writes result.
        var result: RestResult<Any>? = null
        var errorCode: RestErrorCode? = null

        flow {
            emit(
                pollAtomLinkAPI.getAtomLink(
                    authToken = applicationStorage.authToken,
                    atomLinkResponse.path
                )
            )
            // retries wait the delay given by the atom link response
        }.retryWhen { cause, attempt ->
            if (cause is HttpException && cause.code() != 401 && attempt < 22) {
                // Attempts count from 0, so an HttpException other than 401 is retried for
                // attempts 0 through 21. That allows up to 23 calls and 22 waits: with a
                // five-second timeout, that is 22 × 5 s = 110 s of delay.
                delay(atomLinkResponse.timeout.toMillis().toLong())
                true
            } else {
                // Reached on a 401, on any non-HTTP exception, or on the 23rd failed call. Only
                // the last case, where attempt is exactly 22, counts as a timeout.
                errorCode = if (attempt == 22L) {
                    RestErrorCode.TIMEOUT
                } else {
                    RestErrorCode.OPERATION_CANCELLED
                }
                false
            }
        }
            .catch {
                // Runs only after retryWhen has stopped retrying, so errorCode is already set
                // here.
                result = if (errorCode == RestErrorCode.TIMEOUT) {
                    RestResult(
                        RestClientException(
                            RestErrorCode.TIMEOUT,
                            "Request timed out"
                        )
                    )
                } else {
                    RestResult(
                        RestClientException(
                            RestErrorCode.OPERATION_CANCELLED,
                            "Request got cancelled"
                        )
                    )
                }
            }
            .collect { statusResponse ->
                result = if (statusResponse.status == expectedStatus) {
                    // Any response ends polling, even one whose status is not the success value,
                    // so no further request is made.
                    RestResult(statusResponse)
                } else {
                    RestResult(
                        AtomLinkErrorBuilder()
                            .create(
                                statusResponse.status,
                                statusResponse.response
                            )
                    )
                }
            }

        // Non-null here because the flow either emits once and collect sets result, or fails and
        // catch sets it.
        return result!!
    }
}
