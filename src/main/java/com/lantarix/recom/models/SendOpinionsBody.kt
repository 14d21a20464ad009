package com.lantarix.recom.models

import com.google.gson.annotations.SerializedName
import com.lantarix.recom.database.Opinion

/**
 * Estructura completa del JSON que se envía al backend.
 */
data class SendOpinionsBody(
    @SerializedName("opinions")
    val opinions: List<Opinion>
)

//El @SerializedName("opinions") le dice al sistema que, en el JSON, este dato debe llamarse "opinions".
