/*
 * Describes an emoticon set by id, custom flag and version, with three image URLs for good,
 * neutral and bad.
 */
package com.lantarix.recom.models

import com.google.gson.annotations.SerializedName

data class Emoticons(
    @SerializedName("set_id") val setId: Int?,
    @SerializedName("is_custom") val isCustom: Boolean?,
    @SerializedName("version") val version: String?,
    @SerializedName("good_url") val goodUrl: String?,
    @SerializedName("neutral_url") val neutralUrl: String?,
    @SerializedName("bad_url") val badUrl: String?
)
