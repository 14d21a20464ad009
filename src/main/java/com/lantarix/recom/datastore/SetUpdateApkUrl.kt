/*
 * Stores the captured string under the update APK URL key when run as a preferences edit.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class SetUpdateApkUrl(
    private val value: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[SettingsDataStore.UPDATE_APK_URL] = value
    }
}
