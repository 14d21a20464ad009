/*
 * Reports through onResult whether requests to apiHost reached the server, leaving requests to
 * other hosts untouched.
 */
package com.lantarix.recom.recomApi

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class ServerReachabilityInterceptor(
    private val apiHost: String,
    private val onResult: (Boolean) -> Unit,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val isRecomAdminRequest = request.url.host == apiHost
        if (!isRecomAdminRequest) {
            return chain.proceed(request)
        }

        // Any response, even an error status, reports true. An IOException reports false and is
        // rethrown so the call still fails.
        return try {
            val response = chain.proceed(request)
            onResult(true)
            response
        } catch (e: IOException) {
            onResult(false)
            throw e
        }
    }
}
