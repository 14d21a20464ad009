/*
 * Pure helpers that turn raw battery, memory and CPU-tick readings into the values stored in
 * DeviceMetrics; each guards its divisor and returns a fallback (-1, 0.0 or null) on bad input.
 */
package com.lantarix.recom.utils

import android.os.BatteryManager
import kotlin.math.roundToInt

data class DeviceMetrics(
    val isCharging: Boolean,
    val powerSource: String,
    val batteryLevel: Int,
    val cpuUsage: Double?,
    val ramUsage: Double,
    val ramUsedMb: Long,
    val ramTotalMb: Long
)

/**
 * Bits are checked in a fixed order, so a value with several plug bits set reports only the first
 * match, e.g. AC and USB together gives "ac"; 0 gives "none".
 */
fun mapPowerSource(plugged: Int): String = when {
    plugged and BatteryManager.BATTERY_PLUGGED_AC != 0 -> "ac"
    plugged and BatteryManager.BATTERY_PLUGGED_USB != 0 -> "usb"
    plugged and BatteryManager.BATTERY_PLUGGED_WIRELESS != 0 -> "wireless"
    plugged and BatteryManager.BATTERY_PLUGGED_DOCK != 0 -> "dock"
    else -> "none"
}

/**
 * Example: level 45 on scale 200 gives 22.5, which rounds to 23; a negative level or a scale of
 * zero or below yields -1.
 */
fun computeBatteryLevel(level: Int, scale: Int): Int {
    if (level < 0 || scale <= 0) return -1
    return (level * 100.0 / scale).roundToInt().coerceIn(0, 100)
}

fun computeRamUsagePercent(totalBytes: Long, availBytes: Long): Double {
    if (totalBytes <= 0) return 0.0
    val used = totalBytes - availBytes
    // Example: total 8000 and avail 3000 give 62.5; multiplying by 10, rounding and dividing by 10
    // keeps one decimal.
    return Math.round(used * 100.0 / totalBytes * 10) / 10.0
}

fun bytesToMb(bytes: Long): Long = bytes / (1024L * 1024L)

fun computeCpuPercent(
    deltaCpuTicks: Long,
    ticksPerSec: Long,
    deltaWallMs: Long,
    cores: Int
): Double? {
    if (ticksPerSec <= 0 || deltaWallMs <= 0 || cores <= 0) return null
    val cpuSeconds = deltaCpuTicks.toDouble() / ticksPerSec
    val wallSeconds = deltaWallMs / 1000.0
    // Normalised across all cores: 50 ticks at 100 per second over 1000 ms on 4 cores gives 0.5 s
    // / 4 s = 12.5%.
    val percent = cpuSeconds / (wallSeconds * cores) * 100.0
    return Math.round(percent.coerceIn(0.0, 100.0) * 10) / 10.0
}
