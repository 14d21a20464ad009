package com.lantarix.recom.services

import com.lantarix.recom.datastore.SettingsDataStoreManager
import com.lantarix.recom.models.ApplicationUpdates
import com.lantarix.recom.recomApi.RecomApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Every hour, for a configured device, asks the panel for a newer build and stores whether one
 * is available, with its APK URL and version code.
 */
class UpdateCheckerService : PeriodicForegroundService(
    NOTIFICATION_ID, "update_checker", "Sprawdzanie aktualizacji", CHECK_INTERVAL_MILLIS
) {
    private lateinit var settingsDataStore: SettingsDataStoreManager

    override fun onCreate() {
        super.onCreate()
        settingsDataStore = SettingsDataStoreManager(applicationContext)
    }

    override suspend fun runOnce() {
        val clientId = settingsDataStore.clientIdFlow.first()
        if (clientId.isEmpty()) return
        RecomApi.checkApplicationUpdates(clientId, { updates ->
            scope.launch { storeUpdate(updates) }
        })
    }

    private suspend fun storeUpdate(updates: ApplicationUpdates?) {
        val installedVersionCode = packageManager.getPackageInfo(packageName, 0).longVersionCode.toInt()
        val versionCode = updates?.versionCode
        if (updates != null && versionCode != null && updates.isNewerThan(installedVersionCode)) {
            settingsDataStore.setUpdateApkUrl(updates.apkUrl)
            settingsDataStore.setUpdateVersionCode(versionCode)
            settingsDataStore.setIsUpdateAvailable(true)
        } else {
            settingsDataStore.setIsUpdateAvailable(false)
        }
    }

    companion object {
        private const val NOTIFICATION_ID = 2
        const val CHECK_INTERVAL_MILLIS = 3_600_000L
    }
}
