/*
 * Declares typed keys for app settings and, through a Context extension, one Preferences DataStore
 * file named "settings" that holds their values. Callers pair a key from the object with that
 * store to read or edit an entry, and a key never written reads back as null, so callers need a
 * fallback.
 */
package com.lantarix.recom.datastore

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The string given to each key is the name saved on disk, so renaming one leaves earlier saved
 * values unreachable.
 */
object SettingsDataStore {
    val IS_CONFIGURED = booleanPreferencesKey("is_configured")
    val IS_SURVEY = booleanPreferencesKey("is_survey")
    val CLIENT_ID = stringPreferencesKey("client_id")
    val GETS_COMMENT = booleanPreferencesKey("gets_comment")
    /**
     * The version is kept as a string, so any comparison with another version is textual unless
     * the caller parses it.
     */
    val EMOTICONS_VERSION = stringPreferencesKey("emoticons_version")

    // Update
    val IS_UPDATE_AVAILABLE = booleanPreferencesKey("is_update_available")
    val UPDATE_APK_URL = stringPreferencesKey("update_apk_url")
    val UPDATE_VERSION_CODE = intPreferencesKey("update_version_code")

    // Testimonials
    val TESTIMONIALS_VIEW_TITLE = stringPreferencesKey("testimonials_view_title")
    val TESTIMONIALS_THANK_TIME = intPreferencesKey("testimonials_thank_time")

    // Sub Answers
    val SUB_ANSWERS_TITLE = stringPreferencesKey("sub_answers_title")
    val SUB_ANSWERS_TIME = intPreferencesKey("sub_answers_time")
    val SUB_ANSWERS_COMMENT_TIME = intPreferencesKey("sub_answers_comment_time")
    val SUB_ANSWERS_SET_ID = intPreferencesKey("sub_answers_set_id")
    val SUB_ANSWERS = stringPreferencesKey("sub_answers")

    // Survey
    val SURVEY_VIEW_TITLE = stringPreferencesKey("survey_view_title")
    val SURVEY_BUTTON_TITLE = stringPreferencesKey("survey_button_title")
    /**
     * All questions share one string entry, so any structure they have must be encoded by the
     * writer and decoded by the reader.
     */
    val SURVEY_QUESTIONS = stringPreferencesKey("survey_questions")
    val SURVEY_ID = intPreferencesKey("survey_id")
}

// Extension to access dataStore easily
val Context.settingsDataStore by preferencesDataStore(name = "settings")
