/*
 * Exposes the stored sub-answers set id as a Flow of Int, mapping each upstream preferences value
 * through SubAnswersSetIdFlowCollector.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubAnswersSetIdFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(SubAnswersSetIdFlowCollector(collector))
    }
}
