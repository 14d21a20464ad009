/*
 * Stores the given Int under the SUB_ANSWERS_TIME key of an open preferences edit.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setSubAnswersTimeEdit(value: Int) {
    set(SettingsDataStore.SUB_ANSWERS_TIME, value)
}
