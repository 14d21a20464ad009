/*
 * Stores the captured integer under the testimonials thank-time key when run as a preferences
 * edit.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class SetTestimonialsThankTime(
    private val value: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[SettingsDataStore.TESTIMONIALS_THANK_TIME] = value
    }
}
