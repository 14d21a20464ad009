/*
 * Writes or clears the sub-answers title string in an open preferences edit.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setSubAnswersTitleEdit(value: String?) {
    // Null removes the stored title; set returns Unit, so the elvis branch runs only for null.
    value?.let {
        set(SettingsDataStore.SUB_ANSWERS_TITLE, it)
    } ?: remove(SettingsDataStore.SUB_ANSWERS_TITLE)
}
