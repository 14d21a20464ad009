/*
 * Turns a preferences flow into a String stream of update URLs by collecting the source through a
 * fresh UpdateApkUrlCollector each time.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateApkUrlFlow(
    private val source: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(UpdateApkUrlCollector(collector))
    }
}
