/*
 * Stores the given Int under the SUB_ANSWERS_COMMENT_TIME key of an open preferences edit,
 * replacing any earlier value.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setSubAnswersCommentTimeEdit(value: Int) {
    set(SettingsDataStore.SUB_ANSWERS_COMMENT_TIME, value)
}
