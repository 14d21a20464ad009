/*
 * Maps a stream of stored preferences to a stream of booleans by reading the configured flag from
 * each snapshot the source emits.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsConfiguredFlow(
    private val source: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<Boolean>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An absent key yields false, so a store that was never written reports unconfigured.
            downstream.emit(value[SettingsDataStore.IS_CONFIGURED] ?: false)
        }
    }
}
