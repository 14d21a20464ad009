/*
 * Gson writes the survey answer list under the JSON key "answers".
 */
package com.lantarix.recom.models

import com.google.gson.annotations.SerializedName

data class SendSurveyBody(
    @SerializedName("answers")
    val answers: List<SurveyAnswer>
)
