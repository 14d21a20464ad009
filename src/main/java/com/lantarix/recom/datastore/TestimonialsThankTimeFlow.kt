/*
 * Exposes a Preferences flow as a Flow<Int> of thank times by collecting it through
 * TestimonialsThankTimeCollector.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TestimonialsThankTimeFlow(
	private val upstream: Flow<Preferences>
) : Flow<Int> {
	override suspend fun collect(collector: FlowCollector<Int>) {
		// Each collect call subscribes to upstream again and wraps only this call's collector.
		upstream.collect(TestimonialsThankTimeCollector(collector))
	}
}
