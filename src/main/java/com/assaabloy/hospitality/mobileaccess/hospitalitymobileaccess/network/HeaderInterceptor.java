/*
 * Adds a JSON content type and a versioned Accept media type to every request passing through, and
 * returns the response unchanged. addHeader appends instead of replacing, so a request that
 * already sets either header goes out with both values.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws java.io.IOException {
            Request original = chain.request();

            Request.Builder requestBuilder = original.newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "application/vnd.assaabloy.mobile-access.guest-5.0+json");

            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    }
