/*
 * Gson-mapped model of one survey question, read from snake_case JSON keys; every property is
 * nullable, so a missing key leaves null.
 */
package com.lantarix.recom.models

import com.google.gson.annotations.SerializedName

data class Question(
    @SerializedName("question_id") val questionId: Int?,
    @SerializedName("text") val text: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("duration_seconds") val durationSeconds: Int?
)
