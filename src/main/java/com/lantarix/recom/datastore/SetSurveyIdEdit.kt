/*
 * Stores the given Int under the SURVEY_ID key of an open preferences edit.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setSurveyIdEdit(value: Int) {
    set(SettingsDataStore.SURVEY_ID, value)
}
