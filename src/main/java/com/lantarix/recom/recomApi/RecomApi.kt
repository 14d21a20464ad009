/*
 * Wraps the Retrofit endpoints in callback-style calls. Each public method builds the request body
 * where needed and enqueues the request asynchronously on one shared, lazily created service. It
 * then routes the outcome to one of three listeners. A successful HTTP status goes to callback
 * with the possibly null body. A non-2xx status goes to apiErrorCallback together with the error
 * body parsed by handleApiError. A transport failure goes to failureCallback. After whichever of
 * these fires, finalCallback runs last, so callers can put shared cleanup there.
 */
package com.lantarix.recom.recomApi

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.lantarix.recom.Emotikon
import com.lantarix.recom.database.Opinion
import com.lantarix.recom.database.SurveyAnswer
import com.lantarix.recom.models.ActivityStatusBody
import com.lantarix.recom.models.ApiResponse
import com.lantarix.recom.models.ApplicationUpdates
import com.lantarix.recom.models.ClientSettings
import com.lantarix.recom.models.SendOpinionsBody
import com.lantarix.recom.models.SendSurveyBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal object RecomApi {

    /**
     * Built on first use by any method through Kotlin's lazy delegate, which is synchronized by
     * default, so the service proxy is created once and shared by all calls.
     */
    private val apiService: RecomApiInterface by lazy {
        Client.instance.create(RecomApiInterface::class.java)
    }

    fun getClientSettings(
        clientId: String,
        callback: (ClientSettings?) -> Unit,
        apiErrorCallback: ((Response<ClientSettings>, ApiResponse?) -> Unit)? = null,
        finalCallback: (() -> Unit)? = null,
        failureCallback: ((Throwable) -> Unit)? = null,
    ) {
        apiService.getClientSettings(clientId).enqueue(object : Callback<ClientSettings> {
            override fun onResponse(call: Call<ClientSettings>, response: Response<ClientSettings>) {
                when (response.isSuccessful) {
                    true -> {
                        // A successful status can still carry an empty body, in which case body()
                        // is null, so callback must accept null.
                        callback(response.body())
                    }
                    // Because this is a safe call, handleApiError (and with it the read of the
                    // error body) runs only when an apiErrorCallback was given. Without one, an
                    // HTTP error reaches only finalCallback.
                    false -> { apiErrorCallback?.invoke(response, handleApiError(response)) }
                }
                finalCallback?.invoke()
            }

            // Reached when no HTTP response exists at all, so there is no error body to parse
            // here.
            override fun onFailure(call: Call<ClientSettings>, t: Throwable) {
                failureCallback?.invoke(t)
                finalCallback?.invoke()
            }
        })
    }

    fun sendActivityStatusSignal(
        clientId: String,
        body: ActivityStatusBody,
        callback: (Unit?) -> Unit,
        apiErrorCallback: ((Response<Unit>, ApiResponse?) -> Unit)? = null,
        finalCallback: (() -> Unit)? = null,
        failureCallback: ((Throwable) -> Unit)? = null,
    ) {
        apiService.sendActivityStatusSignal(clientId, body).enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                when (response.isSuccessful) {
                    // For this endpoint the success value is only a signal, so callers receive
                    // Unit or null.
                    true -> { callback(response.body()) }
                    false -> { apiErrorCallback?.invoke(response, handleApiError(response)) }
                }
                finalCallback?.invoke()
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                failureCallback?.invoke(t)
                finalCallback?.invoke()
            }
        })
    }

    fun sendSurveyAnswers(
        clientId: String,
        answers: List<SurveyAnswer>,
        callback: (ApiResponse?) -> Unit,
        apiErrorCallback: ((Response<ApiResponse>, ApiResponse?) -> Unit)? = null,
        finalCallback: (() -> Unit)? = null,
        failureCallback: ((Throwable) -> Unit)? = null,
    ) {
        // Converts each stored answer into the network model field by field, keeping list order.
        // An empty list still sends a request with no questions.
        val questions = answers.map { answer ->
            com.lantarix.recom.models.SurveyAnswer(answer.surveyId, answer.questionId, answer.response,
                answer.createdAt, answer.sessionId)
        }

        apiService.sendSurveyAnswers(clientId, SendSurveyBody(questions)).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                when (response.isSuccessful) {
                    true -> { callback(response.body()) }
                    false -> { apiErrorCallback?.invoke(response, handleApiError(response)) }
                }

                finalCallback?.invoke()
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                failureCallback?.invoke(t)
                finalCallback?.invoke()
            }
        })
    }

    fun sendOpinions(
        clientId: String,
        opinions: List<Opinion>,
        callback: (ApiResponse?) -> Unit,
        apiErrorCallback: ((Response<ApiResponse>, ApiResponse?) -> Unit)? = null,
        finalCallback: (() -> Unit)? = null,
        failureCallback: ((Throwable) -> Unit)? = null,
    ) {
        // copy leaves the caller's Opinion objects unchanged and sends new ones whose icon index
        // has been translated by Emotikon.mapIconIndexToApiIconIndex.
        val opinionList = opinions.map { opinion ->
            opinion.copy(opinionIconIndex = Emotikon.mapIconIndexToApiIconIndex(opinion.opinionIconIndex))
        }
        val body = SendOpinionsBody(opinionList)

        apiService.sendOpinions(clientId, body).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                when (response.isSuccessful) {
                    true -> { callback(response.body()) }
                    false -> { apiErrorCallback?.invoke(response, handleApiError(response)) }
                }

                finalCallback?.invoke()
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                failureCallback?.invoke(t)
                finalCallback?.invoke()
            }
        })
    }

    fun checkApplicationUpdates(
        clientId: String,
        callback: (ApplicationUpdates?) -> Unit,
        apiErrorCallback: ((Response<ApplicationUpdates>, ApiResponse?) -> Unit)? = null,
        finalCallback: (() -> Unit)? = null,
        failureCallback: ((Throwable) -> Unit)? = null,
    ) {
        apiService.checkApplicationUpdates(clientId).enqueue(object : Callback<ApplicationUpdates> {
            override fun onResponse(call: Call<ApplicationUpdates>, response: Response<ApplicationUpdates>) {
                when (response.isSuccessful) {
                    true -> {
                        callback(response.body())
                    }
                    false -> { apiErrorCallback?.invoke(response, handleApiError(response)) }
                }
                finalCallback?.invoke()
            }

            override fun onFailure(call: Call<ApplicationUpdates>, t: Throwable) {
                failureCallback?.invoke(t)
                finalCallback?.invoke()
            }
        })
    }

    /**
     * Turns the error body into an ApiResponse, returning null when there is no body or it is
     * empty. The body stream can be read only once, so this must be called at most once per
     * response. A JSON object such as {"message":"bad id"} is deserialized by Gson. Anything else,
     * for example [1,2] or text that fails to parse, is wrapped as ApiResponse("error", text).
     */
    fun <T> handleApiError(response: Response<T>): ApiResponse? {
        // Body of the unsuccessful response
        val errorBodyString = response.errorBody()?.string()

        if (errorBodyString.isNullOrEmpty()) return null

        return try {
            if (JsonParser.parseString(errorBodyString).isJsonObject) {
                Gson().fromJson(errorBodyString, ApiResponse::class.java)
            } else {
                // Plain text or non-Json response
                ApiResponse("error", errorBodyString)
            }
        } catch (e: JsonSyntaxException) {
            // Malformed JSON
            ApiResponse("error", errorBodyString)
        }
    }
}
