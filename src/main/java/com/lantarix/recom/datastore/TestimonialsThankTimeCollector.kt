/*
 * Turns each Preferences snapshot into the stored testimonials thank time and forwards it to the
 * wrapped collector.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TestimonialsThankTimeCollector(
	private val collector: FlowCollector<Int>
) : FlowCollector<Preferences> {
	override suspend fun emit(value: Preferences) {
		// A missing key falls back to 5, so the downstream always receives a non-null Int.
		val thankTime = value[SettingsDataStore.TESTIMONIALS_THANK_TIME] ?: 5
		collector.emit(thankTime)
	}
}
