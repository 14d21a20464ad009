/*
 * Stores the captured integer under the update version-code key when run as a preferences edit.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class SetUpdateVersionCode(
    private val value: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[SettingsDataStore.UPDATE_VERSION_CODE] = value
    }
}
