package com.lantarix.recom.services

import android.net.ConnectivityManager
import android.net.Network
import com.lantarix.recom.connectivity.ConnectionStatusMonitor
import com.lantarix.recom.database.MainDatabase
import com.lantarix.recom.database.MainRoomDatabase
import com.lantarix.recom.datastore.SettingsDataStoreManager
import com.lantarix.recom.domain.EmoticonCache
import com.lantarix.recom.domain.SettingsManager
import com.lantarix.recom.models.ActivityStatusBody
import com.lantarix.recom.recomApi.RecomApi
import com.lantarix.recom.utils.DeviceMetricsCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Every minute, for a configured device: refreshes the panel's settings and emoticons, sends the
 * unsent opinions and survey answers (deleting them once the panel took them) and posts the
 * device status. It also feeds the Internet signal of the connection lamp.
 */
class BackgroundSyncService : PeriodicForegroundService(
    NOTIFICATION_ID, "background_sync", "Synchronizacja z panelem", SYNC_INTERVAL_MILLIS
) {
    private lateinit var settingsDataStore: SettingsDataStoreManager
    private lateinit var database: MainRoomDatabase
    private lateinit var metricsCollector: DeviceMetricsCollector
    private lateinit var connectivityManager: ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            ConnectionStatusMonitor.setInternetAvailable(true)
        }

        override fun onLost(network: Network) {
            ConnectionStatusMonitor.setInternetAvailable(false)
        }
    }

    override fun onCreate() {
        super.onCreate()
        settingsDataStore = SettingsDataStoreManager(applicationContext)
        database = MainDatabase.db(applicationContext)
        metricsCollector = DeviceMetricsCollector(applicationContext)
        connectivityManager = getSystemService(ConnectivityManager::class.java)
        ConnectionStatusMonitor.setInternetAvailable(connectivityManager.activeNetwork != null)
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onDestroy() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    override suspend fun runOnce() {
        val clientId = settingsDataStore.clientIdFlow.first()
        if (clientId.isEmpty()) return

        RecomApi.getClientSettings(clientId, { settings ->
            SettingsManager(applicationContext).updateRemoteSettings(settings)
            scope.launch { EmoticonCache.getInstance(applicationContext).ensureUpToDate(settings?.emoticons) }
        })

        // A refused or failed send keeps the rows for the next round.
        val opinions = database.opinionDao().getNotSent()
        if (opinions.isNotEmpty()) {
            RecomApi.sendOpinions(clientId, opinions, {
                scope.launch { database.opinionDao().deleteByIds(opinions.map { it.id }) }
            })
        }
        val answers = database.surveyAnswerDao().getNotSent()
        if (answers.isNotEmpty()) {
            RecomApi.sendSurveyAnswers(clientId, answers, {
                scope.launch { database.surveyAnswerDao().deleteByIds(answers.map { it.id }) }
            })
        }

        val metrics = metricsCollector.collect()
        RecomApi.sendActivityStatusSignal(clientId, ActivityStatusBody(
            isCharging = metrics.isCharging,
            powerSource = metrics.powerSource,
            batteryLevel = metrics.batteryLevel,
            cpuUsage = metrics.cpuUsage,
            ramUsage = metrics.ramUsage,
            ramUsedMb = metrics.ramUsedMb,
            ramTotalMb = metrics.ramTotalMb
        ), {})
    }

    companion object {
        private const val NOTIFICATION_ID = 1
        const val SYNC_INTERVAL_MILLIS = 60_000L
    }
}
