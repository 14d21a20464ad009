package com.lantarix.recom.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A sticky foreground service with its own notification that runs [runOnce] at start and then
 * every [intervalMillis], in a scope of its own that ends with the service.
 */
abstract class PeriodicForegroundService(
    private val notificationId: Int,
    private val channelId: String,
    private val title: String,
    private val intervalMillis: Long,
) : Service() {

    protected val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var loop: Job? = null

    protected abstract suspend fun runOnce()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(
            NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_LOW)
        )
        val notification = Notification.Builder(this, channelId)
            .setContentTitle(title)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .build()
        startForeground(notificationId, notification)

        // Both screens start the service on every creation; only the first start begins the loop.
        if (loop == null) {
            loop = scope.launch {
                while (isActive) {
                    runOnce()
                    delay(intervalMillis)
                }
            }
        }
        return START_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
