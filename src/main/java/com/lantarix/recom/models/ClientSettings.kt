/*
 * Groups client display settings that Gson reads from snake_case JSON, nesting SubAnswers, Survey
 * and Emoticons objects.
 */
package com.lantarix.recom.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves that property null and readers
 * must handle it.
 */
data class ClientSettings(
    @SerializedName("testimonials_view_title") val testimonialsViewTitle: String?,
    @SerializedName("testimonials_thank_time") val testimonialsThankTime: Int?,
    @SerializedName("sub_answers_time") val subAnswersTime: Int?,
    @SerializedName("sub_answers_comment_time") val subAnswersCommentTime: Int?,
    @SerializedName("sub_answers_title") val subAnswersTitle: String?,
    @SerializedName("sub_answers_set_id") val subAnswersSetId: Int?,
    @SerializedName("sub_answers") val subAnswers: SubAnswers?,
    @SerializedName("survey") val survey: Survey?,
    @SerializedName("comment_enabled") val commentEnabled: Boolean?,
    @SerializedName("emoticons") val emoticons: Emoticons?
)
