/*
 * Reads the GETS_COMMENT flag from each preferences snapshot and emits it downstream. A missing
 * key is treated as false, so unset and stored false look the same.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class GetsCommentCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val key = SettingsDataStore.GETS_COMMENT
        val preference = value[key]
        downstream.emit(preference ?: false)
    }
}
