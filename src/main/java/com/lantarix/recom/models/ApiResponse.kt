/*
 * Gson-mapped reply carrying a status string and a message string.
 */
package com.lantarix.recom.models

import com.google.gson.annotations.SerializedName

data class ApiResponse(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String
)
