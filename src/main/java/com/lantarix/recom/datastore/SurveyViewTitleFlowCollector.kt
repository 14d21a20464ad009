/*
 * Reads SURVEY_VIEW_TITLE from each Preferences snapshot and forwards it downstream.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SurveyViewTitleFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key becomes an empty string, never null.
        val title = value[SettingsDataStore.SURVEY_VIEW_TITLE] ?: ""
        collector.emit(title)
    }
}
