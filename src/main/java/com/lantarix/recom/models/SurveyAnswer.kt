package com.lantarix.recom.models

/**
 * Property names already use snake_case, so Gson sends them as JSON keys without SerializedName.
 */
data class SurveyAnswer(
    val survey_id: Int,
    val question_id: Int,
    val response: String,
    val created_at: String,
    val survey_attempt_id: String,
)
