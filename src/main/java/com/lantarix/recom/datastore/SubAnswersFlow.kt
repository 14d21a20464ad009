/*
 * Exposes stored sub-answers as a Flow of nullable SubAnswers; SubAnswersFlowCollector decodes
 * each upstream preferences value using the manager's Gson instance.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import com.lantarix.recom.models.SubAnswers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubAnswersFlow(
    private val upstream: Flow<Preferences>,
    private val manager: SettingsDataStoreManager
) : Flow<SubAnswers?> {
    override suspend fun collect(collector: FlowCollector<SubAnswers?>) {
        upstream.collect(SubAnswersFlowCollector(collector, manager))
    }
}
