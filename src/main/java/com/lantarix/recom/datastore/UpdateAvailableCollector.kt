/*
 * Emits the IS_UPDATE_AVAILABLE flag for each preferences snapshot and treats a missing key as
 * false. Each downstream emit suspends the source collection until it returns.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateAvailableCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val key = SettingsDataStore.IS_UPDATE_AVAILABLE
        val preference = value[key]
        downstream.emit(preference ?: false)
    }
}
