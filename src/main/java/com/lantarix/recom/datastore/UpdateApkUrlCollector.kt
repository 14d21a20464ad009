/*
 * Forwards the UPDATE_APK_URL string from each preferences snapshot and substitutes an empty
 * string when the key is missing. Callers should therefore test for emptiness, not null.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateApkUrlCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val key = SettingsDataStore.UPDATE_APK_URL
        val preference = value[key]
        downstream.emit(preference ?: "")
    }
}
