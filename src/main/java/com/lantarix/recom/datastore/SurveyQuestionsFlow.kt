/*
 * Exposes stored survey questions as a Flow of a nullable Question list;
 * SurveyQuestionsFlowCollector decodes each upstream preferences value with the manager's Gson
 * instance.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import com.lantarix.recom.models.Question as SurveyQuestion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SurveyQuestionsFlow(
    private val upstream: Flow<Preferences>,
    private val manager: SettingsDataStoreManager
) : Flow<List<SurveyQuestion>?> {
    override suspend fun collect(collector: FlowCollector<List<SurveyQuestion>?>) {
        upstream.collect(SurveyQuestionsFlowCollector(collector, manager))
    }
}
