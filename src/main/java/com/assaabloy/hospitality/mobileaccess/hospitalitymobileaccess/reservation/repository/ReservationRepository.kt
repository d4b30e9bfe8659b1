/*
 * Fetches the guest's reservations using credentials read from session storage and reduces every
 * outcome to a ReservationResult. getBaseReservations makes one request. isUserVerified repeats
 * the same request, pausing after 401 answers, until it gets a success or runs out of attempts.
 * Both map an end-of-file exception to a conversion error, rethrow coroutine cancellation, and
 * turn any other exception into a network error.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.repository

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorConverter
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.HttpErrorBuilder
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestErrorCode
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.api.ReservationAPI
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import java.io.EOFException

internal class ReservationRepository(
    private val applicationStorage: SessionStorage,
    private val reservationAPI: ReservationAPI
) {
    /**
     * Any failure, thrown or HTTP, becomes an error result; only the caller's cancellation is
     * passed on.
     */
    suspend fun getBaseReservations(): ReservationResult = try {
        // The storage reads sit inside the try, so an exception thrown while reading the token or
        // ids also becomes a network error.
        val response = reservationAPI.fetchReservations(
            authToken = applicationStorage.authToken,
            guestId = applicationStorage.getGuestId(),
            appInstance = applicationStorage.getAppInstanceId()
        )
        if (response.isSuccessful) {
            // A successful response can still carry a null body; the interactor treats that as not
            // found.
            ReservationResult(reservations = response.body())
        } else {
            ReservationResult(
                error = ErrorConverter.fromServerException(HttpErrorBuilder().build(response))
            )
        }
    } catch (eofException: EOFException) {
        // Catch clauses are tried in order, so EOFException must stay ahead of the generic
        // Exception clause to yield a conversion error rather than a network error.
        ReservationResult(
            error = ErrorConverter.fromServerException(RestClientException(RestErrorCode.RESPONSE_CONVERSION))
        )
    } catch (e: CancellationException) {
        // CancellationException is itself an Exception, so without this clause cancelling the
        // caller would be reported as a network error instead of stopping the coroutine.
        throw e
    } catch (e: Exception) {
        ReservationResult(
            error = ErrorConverter.fromServerException(RestClientException(RestErrorCode.NETWORK))
        )
    }

    // Repeats the request until it succeeds or HTTP_RETRY_AMOUNT attempts are used;
    // after a 401 answer it waits HTTP_RETRY_TIMEOUT ms before the next attempt.
    suspend fun isUserVerified(): ReservationResult {
        var attempts = 0
        try {
            while (attempts <  HTTP_RETRY_AMOUNT) {
                val response = reservationAPI.fetchReservations(
                    applicationStorage.authToken,
                    applicationStorage.getGuestId(),
                    applicationStorage.getAppInstanceId()
                )
                // An exception from the call is never retried; it leaves the loop through the
                // catch clauses without counting an attempt.
                attempts++

                if (response.isSuccessful) {
                    return ReservationResult(reservations = response.body())
                } else if (response.code() == 401 && attempts < HTTP_RETRY_AMOUNT) {
                    // Only a 401 waits. Any other failed status with attempts left goes straight
                    // to the next request with no pause.
                    delay(HTTP_RETRY_TIMEOUT)
                } else if (attempts == HTTP_RETRY_AMOUNT) {
                    // If every answer is a 401, the 30th skips the delay branch and lands here.
                    // The caller has then waited through 29 pauses of 1000 ms, about 29 s plus
                    // request time.
                    break
                }
            }
            // The result reports a timeout whatever status codes were actually received.
            return ReservationResult(
                error = ErrorConverter.fromServerException(
                    RestClientException(RestErrorCode.TIMEOUT, "Request timed out")
                )
            )
        } catch (eofException: EOFException) {
            return ReservationResult(
                error = ErrorConverter.fromServerException(RestClientException(RestErrorCode.RESPONSE_CONVERSION))
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return ReservationResult(
                error = ErrorConverter.fromServerException(RestClientException(RestErrorCode.NETWORK))
            )
        }
    }

    private companion object {
        /**
         * Counts total requests, including the first, not retries after it.
         */
        const val HTTP_RETRY_AMOUNT = 30
        const val HTTP_RETRY_TIMEOUT = 1000L
    }
}
