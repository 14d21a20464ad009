/*
 * Stores the given non-null String under the SURVEY_BUTTON_TITLE key of an open preferences edit.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setSurveyButtonTitleEdit(value: String) {
    set(SettingsDataStore.SURVEY_BUTTON_TITLE, value)
}
