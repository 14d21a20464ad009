/*
 * Turns each preferences emission from upstream into a Boolean survey flag, delegating the
 * per-value mapping to IsSurveyFlowCollector.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsSurveyFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IsSurveyFlowCollector(collector))
    }
}
