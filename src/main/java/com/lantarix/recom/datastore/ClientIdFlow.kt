/*
 * Wraps a preferences flow as a String flow. Each collect call runs the source through a new
 * ClientIdCollector, so one id is emitted per snapshot.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ClientIdFlow(
    private val source: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ClientIdCollector(collector))
    }
}
