/*
 * Adds the stored auth token as an Authorization header to outgoing OkHttp requests, and passes a
 * request through unchanged when no token is stored.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(private val applicationStorage: SessionStorage) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read on every call, so a changed or cleared token applies to the next
        // request.
        if (applicationStorage.authToken.isNullOrEmpty())
            return chain.proceed(chain.request())

        val authRequest = chain.request()
            .newBuilder()
            .header("Authorization", applicationStorage.authToken)
            .build()

        return chain.proceed(authRequest)
    }
}
