/*
 * Decodes the SUB_ANSWERS JSON string from each Preferences snapshot into SubAnswers and forwards
 * the result downstream.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import com.lantarix.recom.models.SubAnswers
import kotlinx.coroutines.flow.FlowCollector

class SubAnswersFlowCollector(
    private val collector: FlowCollector<SubAnswers?>,
    private val manager: SettingsDataStoreManager
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val answers = value[SettingsDataStore.SUB_ANSWERS]
        // An absent key skips parsing and emits null rather than a default object.
        val subAnswers = answers?.let { manager.gson.fromJson(it, SubAnswers::class.java) }
        collector.emit(subAnswers)
    }
}
