/*
 * Turns each preferences snapshot from the source into the sub-answers comment time, one value per
 * upstream emission, with nothing cached between collections.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubAnswersCommentTimeFlow(
    private val source: Flow<Preferences>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<Int>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key falls back to 60, so an unset store emits 60.
            downstream.emit(value[SettingsDataStore.SUB_ANSWERS_COMMENT_TIME] ?: 60)
        }
    }
}
