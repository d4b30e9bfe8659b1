/*
 * Dagger module that builds the app's HTTP stack: a disk cache in the app cache directory, a
 * header-level logger that writes to Timber, and the header and auth interceptors all feed one
 * OkHttpClient. Retrofit and Picasso both take that client, so API calls and image downloads share
 * its cache, logging and headers. The cache file, cache, logging interceptor, Gson, Retrofit and
 * Picasso are singletons; the client and both header interceptors are built anew for each
 * injection.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network

import android.content.Context
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.registerDateTime
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.io.File

@Module
class NetworkModule {
    companion object

    @Singleton
    @Provides
    fun createCacheFile(context: Context): File {
        return File(context.cacheDir, "okhttp3-cache")

    }

    @Singleton
    @Provides
    fun createCache(cacheFile: File): Cache {
        // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB cap on the response cache.
        return Cache(cacheFile, 10485760L)
    }

    @Provides
    fun createLogger(): HttpLoggingInterceptor.Logger {
        // Each log line goes to Timber at debug level under the OkHTTP tag, so what is printed
        // depends on the Timber trees that are planted.
        return HttpLoggingInterceptor.Logger { s ->
            Timber.tag("OkHTTP")
                .d(s)
        }
    }

    @Singleton
    @Provides
    fun createHttpLoggingInterceptor(logger: HttpLoggingInterceptor.Logger): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor(logger)
        // HEADERS level logs request and response lines and headers but not bodies, so payloads
        // passing through this client stay out of the debug log.
        interceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // Redaction keeps the token value out of the logged headers.
        interceptor.redactHeader("Authorization")
        return interceptor
    }

    @Provides
    fun createAcceptHeaderInterceptor(): HeaderInterceptor {
        return HeaderInterceptor()
    }

    @Provides
    fun createAuthHeaderInterceptor(applicationStorage: SessionStorage) : AuthHeaderInterceptor {
        return AuthHeaderInterceptor(applicationStorage)
    }

    @Provides
    fun createOkHttpClient(
        cache: Cache,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        customAcceptHeaderInterceptor: HeaderInterceptor,
        customAuthHeaderInterceptor: AuthHeaderInterceptor
    ): OkHttpClient {
        // Application interceptors run in the order they are added: logging first, then the accept
        // headers, then auth. So the logger sees each request before those headers are attached.
        return OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(customAcceptHeaderInterceptor)
            .addInterceptor(customAuthHeaderInterceptor)
            .build()
    }


    fun createOkHttpClient(
        cache: Cache,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        customAcceptHeaderInterceptor: HeaderInterceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(customAcceptHeaderInterceptor)
            .build()
    }

    @Singleton
    @Provides
    fun createGson(): Gson {
        // The Retrofit converter uses this one Gson, built from the builder that registerDateTime
        // returns.
        return registerDateTime(GsonBuilder()).create()
    }

    @Singleton
    @Provides
    fun createRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        // The system property is read once, when Dagger first builds this singleton, so later
        // changes to it do not move the base URL.
        return Retrofit.Builder()
            // The system property guest.api.url (e.g. http://127.0.0.1:8080/) points it at another server.
            .baseUrl(System.getProperty("guest.api.url", "https://api.service.example/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    fun createPicasso(context: Context, okHttpClient: OkHttpClient): Picasso {
        // Image downloads use the injected client and so share its disk cache and headers. Picasso
        // keeps decoded images in an LruCache sized from the context, and its debug indicators
        // stay off.
        return Picasso.Builder(context)
            .downloader(OkHttp3Downloader(okHttpClient))
            .memoryCache(LruCache(context))
            .indicatorsEnabled(false)
            .build()
    }
}
