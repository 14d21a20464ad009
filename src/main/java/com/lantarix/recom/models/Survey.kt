/*
 * Gson-mapped survey whose snake_case keys become camelCase properties, carrying its title, button
 * text and question list.
 */
package com.lantarix.recom.models

import com.google.gson.annotations.SerializedName

/**
 * Every property except questions is nullable.
 */
data class Survey(
    @SerializedName("survey_id") val surveyId: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("start_title") val startTitle: String?,
    @SerializedName("button_text") val buttonText: String?,
    @SerializedName("questions") val questions: List<Question>
)
