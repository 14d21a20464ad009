/*
 * Reads SUB_ANSWERS_SET_ID from each Preferences snapshot and forwards it downstream.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SubAnswersSetIdFlowCollector(private val collector: FlowCollector<Int>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the key is unset, -1 is emitted instead of null.
        val id = value[SettingsDataStore.SUB_ANSWERS_SET_ID] ?: -1
        collector.emit(id)
    }
}
