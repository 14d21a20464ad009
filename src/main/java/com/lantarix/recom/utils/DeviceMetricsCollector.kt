/*
 * Samples battery, memory and this process's CPU time on each collect call and packs them into a
 * DeviceMetrics snapshot through the helper functions. CPU usage is a delta between consecutive
 * calls, so the instance keeps the previous sample and the first call returns a null cpuUsage.
 */
package com.lantarix.recom.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.SystemClock
import android.system.Os
import android.system.OsConstants
import java.io.File

class DeviceMetricsCollector(private val context: Context) {

    private var prevCpuTicks: Long? = null
    private var prevWallMs: Long = 0

    fun collect(): DeviceMetrics {
        // A null receiver just returns the sticky battery broadcast without registering anything;
        // if none exists, the defaults flow through as plug 0 and level -1, giving "none" and -1.
        val batteryIntent = context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        val plugged = batteryIntent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0
        val isCharging = plugged != 0
        val powerSource = mapPowerSource(plugged)

        val level = batteryIntent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = batteryIntent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        val batteryLevel = computeBatteryLevel(level, scale)

        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        val ramUsage = computeRamUsagePercent(mi.totalMem, mi.availMem)
        val ramUsedMb = bytesToMb(mi.totalMem - mi.availMem)
        val ramTotalMb = bytesToMb(mi.totalMem)

        val cpuUsage = readCpuUsage()

        return DeviceMetrics(
            isCharging = isCharging,
            powerSource = powerSource,
            batteryLevel = batteryLevel,
            cpuUsage = cpuUsage,
            ramUsage = ramUsage,
            ramUsedMb = ramUsedMb,
            ramTotalMb = ramTotalMb
        )
    }

    private fun readCpuUsage(): Double? {
        val ticks = readProcessCpuTicks() ?: return null
        val now = SystemClock.elapsedRealtime()

        val prevTicks = prevCpuTicks
        val prevTime = prevWallMs

        // The stored sample is replaced before the null check, so the first call only seeds the
        // baseline; a failed tick read returns earlier and leaves the old baseline untouched.
        prevCpuTicks = ticks
        prevWallMs = now

        if (prevTicks == null) return null

        val clkTck = Os.sysconf(OsConstants._SC_CLK_TCK)
        val cores = Runtime.getRuntime().availableProcessors()

        // The interval comes from elapsedRealtime, which is monotonic, so wall-clock changes
        // cannot make it negative; a zero interval makes computeCpuPercent return null.
        return computeCpuPercent(ticks - prevTicks, clkTck, now - prevTime, cores)
    }

    private fun readProcessCpuTicks(): Long? =
        try {
            val statLine = File("/proc/self/stat").readText()
            // Cutting after the last ')' keeps a process name that contains spaces or parentheses
            // from shifting the field indexes.
            val afterComm = statLine.substring(statLine.lastIndexOf(')') + 1)
            val fields = afterComm.trim().split("\\s+".toRegex())
            // utime + stime, counted from the first field after the process name
            fields[11].toLong() + fields[12].toLong()
        } catch (_: Exception) {
            // Any read or parse failure, including too few fields, yields null, so cpuUsage
            // becomes null instead of collect throwing.
            null
        }
}
