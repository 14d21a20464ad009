/*
 * Carries device charging, battery, CPU and RAM readings as a Gson object with snake_case JSON
 * keys.
 */
package com.lantarix.recom.models

import com.google.gson.annotations.SerializedName

/**
 * Only cpuUsage may be null; default Gson leaves null fields out of its output.
 */
data class ActivityStatusBody(
    @SerializedName("is_charging") val isCharging: Boolean,
    @SerializedName("power_source") val powerSource: String,
    @SerializedName("battery_level") val batteryLevel: Int,
    @SerializedName("cpu_usage") val cpuUsage: Double?,
    @SerializedName("ram_usage") val ramUsage: Double,
    @SerializedName("ram_used_mb") val ramUsedMb: Long,
    @SerializedName("ram_total_mb") val ramTotalMb: Long
)
