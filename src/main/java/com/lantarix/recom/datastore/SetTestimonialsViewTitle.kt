/*
 * Stores the captured string under the testimonials view-title key when run as a preferences edit.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class SetTestimonialsViewTitle(
    private val value: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[SettingsDataStore.TESTIMONIALS_VIEW_TITLE] = value
    }
}
