/*
 * Turns each Preferences snapshot into the stored testimonials view title and forwards it to the
 * wrapped collector.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TestimonialsViewTitleCollector(
	private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
	override suspend fun emit(value: Preferences) {
		// A missing key falls back to an empty string, so the downstream never receives null.
		val title = value[SettingsDataStore.TESTIMONIALS_VIEW_TITLE] ?: ""
		collector.emit(title)
	}
}
