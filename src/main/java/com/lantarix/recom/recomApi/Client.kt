package com.lantarix.recom.recomApi

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.lantarix.recom.connectivity.ConnectionStatusMonitor
import com.lantarix.recom.recomApi.typeAdapters.ZonedDateTimeTypeAdapter
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.ZonedDateTime

object Client {

    /**
     * Retrofit rejects a base URL without a trailing slash, and relative endpoint paths resolve
     * under v2 only because of it. The system property recom.apiBaseUrl overrides it, so runs and
     * tests on a development machine reach a local panel.
     */
    private val mainBaseUrl = System.getProperty("recom.apiBaseUrl", "https://panel.example/api/v2/")
    private val loggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

    // Reports to the connection monitor whether requests to the API host succeed.
    val httpClient: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(AppVersionInterceptor("1.7.1", 13))
            .addInterceptor(ServerReachabilityInterceptor(
                    mainBaseUrl.toHttpUrl().host,
                    ConnectionStatusMonitor::onServerContactResult))
            .build()

    /**
     * With this policy, a field such as userId reads and writes the JSON key user_id.
     */
    internal val gson = GsonBuilder()
            .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeTypeAdapter())
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()

    /**
     * Built on first access to instance, not when Client loads. Kotlin's default lazy is
     * synchronized, so concurrent first calls still get one Retrofit.
     */
    val instance: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(mainBaseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .build()
    }
}
