/*
 * Saves the question list into an open preferences edit as one JSON string built with the
 * manager's Gson.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.MutablePreferences

import com.lantarix.recom.models.Question

internal fun MutablePreferences.setSurveyQuestionsEdit(
    questions: List<Question>?,
    manager: SettingsDataStoreManager
) {
    // A null list removes the key, while an empty list is still written as JSON rather than
    // removed.
    questions?.let {
        set(SettingsDataStore.SURVEY_QUESTIONS, manager.gson.toJson(it))
    } ?: remove(SettingsDataStore.SURVEY_QUESTIONS)
}
