/*
 * Wraps a preferences flow as a Boolean stream. Every collect call delegates to the source with a
 * new UpdateAvailableCollector around the caller's collector.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateAvailableFlow(
    private val source: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(UpdateAvailableCollector(collector))
    }
}
