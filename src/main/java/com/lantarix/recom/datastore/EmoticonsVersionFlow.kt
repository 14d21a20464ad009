/*
 * Exposes a preferences flow as a nullable version stream. Every collect call wraps the caller's
 * collector in a fresh EmoticonsVersionCollector, so nothing is shared between collectors.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EmoticonsVersionFlow(
    private val source: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(EmoticonsVersionCollector(collector))
    }
}
