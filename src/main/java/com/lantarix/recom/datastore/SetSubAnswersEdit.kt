/*
 * Saves a SubAnswers object into an open preferences edit as a single JSON string built with the
 * manager's Gson, so readers must parse it back.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.MutablePreferences

import com.lantarix.recom.models.SubAnswers

internal fun MutablePreferences.setSubAnswersEdit(
    answers: SubAnswers?,
    manager: SettingsDataStoreManager
) {
    // Null removes the key; set returns Unit, so the elvis branch runs only for null.
    answers?.let {
        set(SettingsDataStore.SUB_ANSWERS, manager.gson.toJson(it))
    } ?: remove(SettingsDataStore.SUB_ANSWERS)
}
