package com.lantarix.recom.utils

/**
 * cpuUsage is null on the first sample or when unreadable.
 */
data class DeviceMetrics(
    val isCharging: Boolean,
    val powerSource: String,
    val batteryLevel: Int,
    val cpuUsage: Double?,
    val ramUsage: Double,
    val ramUsedMb: Long,
    val ramTotalMb: Long
)
