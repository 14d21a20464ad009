/*
 * Passes on the EMOTICONS_VERSION value from each preferences snapshot. Unlike the other
 * collectors here, it emits null unchanged when the key is unset.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class EmoticonsVersionCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val key = SettingsDataStore.EMOTICONS_VERSION
        val preference = value[key]
        downstream.emit(preference)
    }
}
