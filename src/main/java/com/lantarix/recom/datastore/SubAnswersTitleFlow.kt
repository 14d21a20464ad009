/*
 * Exposes the sub-answers title as a flow by forwarding the stored string for each preferences
 * snapshot the source emits.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubAnswersTitleFlow(
    private val source: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // When no title is stored, the built-in default text is emitted instead of null.
            downstream.emit(value[SettingsDataStore.SUB_ANSWERS_TITLE] ?: "Chcesz co\u015b doda\u0107?")
        }
    }
}
