package com.lantarix.recom.models

import com.google.gson.annotations.SerializedName
import com.lantarix.recom.database.Opinion

/**
 * The whole JSON body sent to the backend.
 */
data class SendOpinionsBody(
    @SerializedName("opinions")
    val opinions: List<Opinion>
)

// @SerializedName("opinions") names this field "opinions" in the JSON.
