/*
 * Adapts a preferences flow into an Int stream. Each collection builds its own SurveyIdCollector
 * and emits one survey id per source snapshot.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SurveyIdFlow(
    private val source: Flow<Preferences>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(SurveyIdCollector(collector))
    }
}
