/*
 * Declares the Retrofit endpoints that RecomApi calls. Paths are relative to the base URL of the
 * Retrofit instance that creates this interface, and every endpoint sends the caller's client id
 * in the X-Client-Id header.
 */
package com.lantarix.recom.recomApi

import com.lantarix.recom.models.ActivityStatusBody
import com.lantarix.recom.models.ApiResponse
import com.lantarix.recom.models.ApplicationUpdates
import com.lantarix.recom.models.ClientSettings
import com.lantarix.recom.models.SendOpinionsBody
import com.lantarix.recom.models.SendSurveyBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

internal interface RecomApiInterface {

    @GET("application-updates")
    fun checkApplicationUpdates(@Header("X-Client-Id") clientId: String): Call<ApplicationUpdates>

    @POST("ankieta/opinions")
    fun sendSurveyAnswers(
        @Header("X-Client-Id") clientId: String,
        @Body surveyBody: SendSurveyBody
    ): Call<ApiResponse>

    @POST("opinions")
    fun sendOpinions(
        @Header("X-Client-Id") clientId: String,
        @Body opinionsBody: SendOpinionsBody
    ): Call<ApiResponse>

    /**
     * Returns Call<Unit>, so any response body is discarded and only the status matters to
     * callers.
     */
    @POST("logi")
    fun sendActivityStatusSignal(
        @Header("X-Client-Id") clientId: String,
        @Body body: ActivityStatusBody,
    ): Call<Unit>

    @GET("settings")
    fun getClientSettings(@Header("X-Client-Id") clientId: String): Call<ClientSettings>
}
