/*
 * Adapts a preferences flow into a Boolean stream by collecting the source through a
 * GetsCommentCollector created for each collect call.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetsCommentFlow(
    private val source: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(GetsCommentCollector(collector))
    }
}
