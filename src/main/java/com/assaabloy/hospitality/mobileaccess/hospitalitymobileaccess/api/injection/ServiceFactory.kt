/*
 * Builds the API object graph one layer at a time, each method wrapping the result of an earlier
 * one. The REST chain runs from Retrofit to RestServiceProtocol to RestCaller to GuestApiClient.
 * The key chain builds a MobileKeyManager from the context and lock service codes.
 * createMobileKeyApi joins a MobileKeyManager and a GuestApiClient, and
 * createMobileKeySetupService also takes a MobileKeyManager, so callers who want both to share one
 * manager must pass the same instance; no method keeps state.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection

import android.content.Context
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.MobileAccessApi
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.MobileAccessApiImpl
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.MobileKeysUpdater
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.LockServiceCodeList
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyManager
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestApiClient
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.RestServiceProtocol
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.RestCaller
import retrofit2.Retrofit

internal class ServiceFactory {

    fun createMobileKeySetupApi(context: Context, lockServiceCode: LockServiceCodeList): MobileKeyManager {
        return MobileKeyManager(context, lockServiceCode)
    }

    fun createMobileKeySetupService(mobileKeySetupApi: MobileKeyManager): MobileKeysUpdater {
        return MobileKeysUpdater(mobileKeySetupApi)
    }

    fun createRestServiceProtocol(retrofit: Retrofit): RestServiceProtocol {
        // Retrofit generates the implementation of the interface from its annotations.
        return retrofit.create(RestServiceProtocol::class.java)
    }

    fun createRestClient(restServiceProtocol: RestServiceProtocol): RestCaller {
        return RestCaller(restServiceProtocol)
    }

    fun createRestApi(restClient: RestCaller): GuestApiClient {
        return GuestApiClient(restClient)
    }

    fun createMobileKeyApi(mobileKeySetupApi: MobileKeyManager, restApi: GuestApiClient): MobileAccessApi {
        return MobileAccessApiImpl(mobileKeySetupApi, restApi)
    }


}
