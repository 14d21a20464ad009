/*
 * Stores the given Boolean under the IS_SURVEY key of an open preferences edit.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setIsSurveyEdit(value: Boolean) {
    set(SettingsDataStore.IS_SURVEY, value)
}
