/*
 * Turns each preferences snapshot into the stored client id and passes it downstream, emitting an
 * empty string when CLIENT_ID is unset.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ClientIdCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val key = SettingsDataStore.CLIENT_ID
        val preference = value[key]
        downstream.emit(preference ?: "")
    }
}
