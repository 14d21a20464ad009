/*
 * Turns each Preferences snapshot into the stored update version code and forwards it to the
 * wrapped collector.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UpdateVersionCodeCollector(
	private val collector: FlowCollector<Int?>
) : FlowCollector<Preferences> {
	override suspend fun emit(value: Preferences) {
		// There is no default here, so an unset key reaches the downstream as null.
		val versionCode = value[SettingsDataStore.UPDATE_VERSION_CODE]
		collector.emit(versionCode)
	}
}
