/*
 * Exposes a Preferences flow as a nullable Flow<Int?> of version codes by collecting it through
 * UpdateVersionCodeCollector.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateVersionCodeFlow(
	private val upstream: Flow<Preferences>
) : Flow<Int?> {
	override suspend fun collect(collector: FlowCollector<Int?>) {
		// Each collect call subscribes to upstream again and wraps only this call's collector.
		upstream.collect(UpdateVersionCodeCollector(collector))
	}
}
