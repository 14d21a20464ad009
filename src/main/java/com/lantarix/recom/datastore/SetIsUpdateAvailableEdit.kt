/*
 * Stores the given Boolean under the IS_UPDATE_AVAILABLE key of an open preferences edit.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setIsUpdateAvailableEdit(value: Boolean) {
    set(SettingsDataStore.IS_UPDATE_AVAILABLE, value)
}
