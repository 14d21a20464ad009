/*
 * Exposes the stored survey view title as a Flow of String, mapping each upstream preferences
 * value through SurveyViewTitleFlowCollector.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SurveyViewTitleFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SurveyViewTitleFlowCollector(collector))
    }
}
