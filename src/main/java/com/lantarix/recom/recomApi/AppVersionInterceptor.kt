/*
 * Adds the app's version name and version code as headers to each request before passing it on
 * down the OkHttp chain.
 */
package com.lantarix.recom.recomApi

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AppVersionInterceptor(private val versionName: String, private val versionCode: Int) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // header() replaces any existing value of that name, so each header appears once.
        val requestWithVersionInfo: Request = request.newBuilder()
            .header("X-App-Version", versionName)
            .header("X-App-Version-Code", versionCode.toString())
            .build()

        return chain.proceed(requestWithVersionInfo)
    }
}
