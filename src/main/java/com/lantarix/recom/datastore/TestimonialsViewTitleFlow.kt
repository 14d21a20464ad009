/*
 * Exposes a Preferences flow as a Flow<String> of view titles by collecting it through
 * TestimonialsViewTitleCollector.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TestimonialsViewTitleFlow(
	private val upstream: Flow<Preferences>
) : Flow<String> {
	override suspend fun collect(collector: FlowCollector<String>) {
		// Each collect call subscribes to upstream again and wraps only this call's collector.
		upstream.collect(TestimonialsViewTitleCollector(collector))
	}
}
