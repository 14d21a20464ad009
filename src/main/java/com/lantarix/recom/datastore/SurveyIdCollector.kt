/*
 * Emits the SURVEY_ID value of each incoming preferences snapshot and falls back to 0 when it is
 * unset. Downstream cannot tell an absent key from a stored 0.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class SurveyIdCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val key = SettingsDataStore.SURVEY_ID
        val preference = value[key]
        downstream.emit(preference ?: 0)
    }
}
