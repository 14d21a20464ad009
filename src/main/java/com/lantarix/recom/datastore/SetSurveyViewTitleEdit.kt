/*
 * Stores the given non-null String under the SURVEY_VIEW_TITLE key of an open preferences edit.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setSurveyViewTitleEdit(value: String) {
    set(SettingsDataStore.SURVEY_VIEW_TITLE, value)
}
