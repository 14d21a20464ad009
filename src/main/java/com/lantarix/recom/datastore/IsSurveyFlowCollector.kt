/*
 * Maps each Preferences snapshot to its IS_SURVEY flag and forwards it downstream.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IsSurveyFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key yields false, never null.
        val isSurvey = value[SettingsDataStore.IS_SURVEY] ?: false
        collector.emit(isSurvey)
    }
}
