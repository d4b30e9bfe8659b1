/*
 * Asks the server whether the given app build must be force-updated, and turns every outcome into
 * a KeyResult instead of throwing. A 2xx response yields its body, a non-2xx response yields an
 * error built from that response, a truncated body yields a conversion error, and any other
 * exception yields a network error. Only coroutine cancellation escapes.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorConverter
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.HttpErrorBuilder
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestErrorCode
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.ForceUpdateApi
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.KeyResult

import kotlinx.coroutines.CancellationException
import java.io.EOFException

internal class ForceUpdateRepositoryImpl constructor(
    private val forceUpdateAPI: ForceUpdateApi,
) : ForceUpdateRepository {
    override suspend fun checkIfAppNeedsToBeForceUpdated(
        appType: String,
        platform: String,
        accommodationType: String,
        version: String
    ): KeyResult {
        // The catch clauses are tried in order, so EOFException and CancellationException must
        // stay above the general Exception clause; otherwise both would be reported as network
        // errors.
        return try {
            val response = forceUpdateAPI.getAppUpdate(
                appType,
                platform,
                accommodationType,
                version
            )

            if (response.isSuccessful) {
                // The body may be null even on success, and it is passed on as is.
                return KeyResult(response.body(), null)
            }
            KeyResult(
                null,
                ErrorConverter.fromServerException(
                    HttpErrorBuilder().build(response)
                )
            )
        } catch (e: EOFException) {
            // The response body ended before it could be converted
            return KeyResult(
                null,
                ErrorConverter.fromServerException(RestClientException(RestErrorCode.RESPONSE_CONVERSION))
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return KeyResult(
                null,
                ErrorConverter.fromServerException(RestClientException(RestErrorCode.NETWORK))
            )
        }
    }
}
