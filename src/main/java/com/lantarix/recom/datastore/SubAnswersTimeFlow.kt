/*
 * Wraps a preferences flow so that each collection subscribes to the source afresh and forwards
 * the sub-answers time read from every snapshot.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubAnswersTimeFlow(
    private val source: Flow<Preferences>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<Int>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An unset key yields 10, while a stored 0 is passed through unchanged.
            downstream.emit(value[SettingsDataStore.SUB_ANSWERS_TIME] ?: 10)
        }
    }
}
