/*
 * Keeps the app's settings in a Preferences DataStore. Each setting is read as a Flow mapped from
 * dataStore.data, with a fallback when its key is absent, and written by a suspend setter that
 * runs its own edit. Reads and writes share the one store, so a committed write reaches every flow
 * that maps that key. Sub-answers and survey questions are kept as Gson JSON strings and decoded
 * again on each emission. Three of the time settings are read through separate flow classes rather
 * than inline maps.
 */
package com.lantarix.recom.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lantarix.recom.models.Question
import com.lantarix.recom.models.SubAnswers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SettingsDataStoreManager(context: Context) {

    /**
     * Every flow and setter below goes through this single store, so edits are serialized by
     * DataStore and each commit makes the mapped flows re-evaluate for their collectors.
     */
    private val dataStore: DataStore<Preferences> = context.settingsDataStore

    /**
     * Absent keys fall back to false, "" or 0, so a collector cannot tell an unset value from one
     * explicitly stored as that default.
     */
    val isConfiguredFlow: Flow<Boolean> = dataStore.data.map { it[SettingsDataStore.IS_CONFIGURED] ?: false }
    val clientIdFlow: Flow<String> = dataStore.data.map { it[SettingsDataStore.CLIENT_ID] ?: "" }
    val commentEnabledFlow: Flow<Boolean> = dataStore.data.map { it[SettingsDataStore.GETS_COMMENT] ?: false }
    val emoticonsVersionFlow: Flow<String> = dataStore.data.map { it[SettingsDataStore.EMOTICONS_VERSION] ?: "" }
    val isUpdateAvailableFlow: Flow<Boolean> = dataStore.data.map { it[SettingsDataStore.IS_UPDATE_AVAILABLE] ?: false }
    val updateApkUrlFlow: Flow<String> = dataStore.data.map { it[SettingsDataStore.UPDATE_APK_URL] ?: "" }
    val updateVersionCodeFlow: Flow<Int> = dataStore.data.map { it[SettingsDataStore.UPDATE_VERSION_CODE] ?: 0 }
    val testimonialsViewTitleFlow: Flow<String> = dataStore.data.map { it[SettingsDataStore.TESTIMONIALS_VIEW_TITLE] ?: "" }
    /**
     * The raw data flow is handed to a wrapper class, which applies the missing-key default itself
     * instead of an inline map.
     */
    val testimonialsThankTimeFlow: Flow<Int> = TestimonialsThankTimeFlow(dataStore.data)

    /**
     * Time values are stored as raw Ints, in seconds; a missing key reads as the default of its
     * flow class (thank time 5, sub-answers 10, comment 60).
     */
    val subAnswersTimeFlow: Flow<Int> = SubAnswersTimeFlow(dataStore.data)
    val subAnswersTitleFlow: Flow<String> = dataStore.data.map { it[SettingsDataStore.SUB_ANSWERS_TITLE] ?: "" }
    val subAnswersCommentTimeFlow: Flow<Int> = SubAnswersCommentTimeFlow(dataStore.data)
    val subAnswersSetIdFlow: Flow<Int> = dataStore.data.map { it[SettingsDataStore.SUB_ANSWERS_SET_ID] ?: 0 }
    /**
     * The same Gson instance decodes both JSON-backed flows and encodes the survey questions in
     * setSurveyQuestions.
     */
    internal val gson = Gson()

    // Sub answers and survey questions are stored as JSON strings
    val subAnswersFlow: Flow<SubAnswers?> = dataStore.data.map { prefs ->
        prefs[SettingsDataStore.SUB_ANSWERS]?.let { gson.fromJson(it, SubAnswers::class.java) }
    }

    val isSurveyFlow: Flow<Boolean> = dataStore.data.map { it[SettingsDataStore.IS_SURVEY] ?: false }
    val surveyViewTitleFlow: Flow<String> = dataStore.data.map { it[SettingsDataStore.SURVEY_VIEW_TITLE] ?: "" }
    val surveyButtonTitleFlow: Flow<String> = dataStore.data.map { it[SettingsDataStore.SURVEY_BUTTON_TITLE] ?: "" }
    /**
     * A missing key yields an empty list rather than null, unlike subAnswersFlow, which emits
     * null.
     */
    val surveyQuestionFlow: Flow<List<Question>> = dataStore.data.map { prefs ->
        prefs[SettingsDataStore.SURVEY_QUESTIONS]?.let {
            // The TypeToken carries the full List<Question> type, so Gson builds Question elements
            // instead of generic maps.
            gson.fromJson<List<Question>>(it, object : TypeToken<List<Question>>() {}.type)
        } ?: emptyList()
    }
    val surveyIdFlow: Flow<Int> = dataStore.data.map { it[SettingsDataStore.SURVEY_ID] ?: 0 }

    /**
     * Each setter is its own edit transaction, so calling several in a row commits several times,
     * and collectors may observe the intermediate states.
     */
    suspend fun setSubAnswersTime(value: Int) {
        dataStore.edit { it[SettingsDataStore.SUB_ANSWERS_TIME] = value }
    }

    suspend fun setSubAnswersCommentTime(value: Int) {
        dataStore.edit { it[SettingsDataStore.SUB_ANSWERS_COMMENT_TIME] = value }
    }

    suspend fun setSubAnswersSetId(value: Int) {
        dataStore.edit { it[SettingsDataStore.SUB_ANSWERS_SET_ID] = value }
    }

    suspend fun setSubAnswersTitle(value: String?) {
        // How a null title is written is decided by setSubAnswersTitleEdit on the mutable
        // preferences.
        dataStore.edit { it.setSubAnswersTitleEdit(value) }
    }

    suspend fun setSubAnswers(value: SubAnswers?) {
        // Here this is the manager, not the preferences, because edit passes the preferences as
        // the lambda parameter rather than as a receiver.
        dataStore.edit { it.setSubAnswersEdit(value, this) }
    }

    suspend fun setClientId(value: String) {
        dataStore.edit { it[SettingsDataStore.CLIENT_ID] = value }
    }

    suspend fun setUpdateApkUrl(value: String) {
        dataStore.edit { it[SettingsDataStore.UPDATE_APK_URL] = value }
    }

    suspend fun setUpdateVersionCode(value: Int) {
        dataStore.edit { it[SettingsDataStore.UPDATE_VERSION_CODE] = value }
    }

    suspend fun setTestimonialsThankTime(value: Int) {
        dataStore.edit { it[SettingsDataStore.TESTIMONIALS_THANK_TIME] = value }
    }

    suspend fun setIsConfigured(value: Boolean) {
        dataStore.edit { it[SettingsDataStore.IS_CONFIGURED] = value }
    }

    suspend fun setTestimonialsViewTitle(value: String) {
        dataStore.edit { it[SettingsDataStore.TESTIMONIALS_VIEW_TITLE] = value }
    }

    suspend fun setCommentEnabled(value: Boolean) {
        dataStore.edit { it[SettingsDataStore.GETS_COMMENT] = value }
    }

    suspend fun setEmoticonsVersion(value: String?) {
        // A non-null value is stored; with null, let is skipped and yields null, so the key is
        // removed, and emoticonsVersionFlow then emits "" again.
        dataStore.edit { prefs -> value?.let { prefs[SettingsDataStore.EMOTICONS_VERSION] = it } ?: prefs.remove(SettingsDataStore.EMOTICONS_VERSION) }
    }

    suspend fun setIsUpdateAvailable(value: Boolean) {
        dataStore.edit { it[SettingsDataStore.IS_UPDATE_AVAILABLE] = value }
    }

    suspend fun setIsSurvey(value: Boolean) {
        dataStore.edit { it[SettingsDataStore.IS_SURVEY] = value }
    }

    suspend fun setSurveyViewTitle(value: String) {
        dataStore.edit { it[SettingsDataStore.SURVEY_VIEW_TITLE] = value }
    }

    suspend fun setSurveyButtonTitle(value: String) {
        dataStore.edit { it[SettingsDataStore.SURVEY_BUTTON_TITLE] = value }
    }

    suspend fun setSurveyQuestions(value: List<Question>) {
        // An empty list is stored as "[]" and reads back as an empty list, matching what
        // surveyQuestionFlow emits for an absent key.
        dataStore.edit { it[SettingsDataStore.SURVEY_QUESTIONS] = gson.toJson(value) }
    }

    suspend fun setSurveyId(value: Int) {
        dataStore.edit { it[SettingsDataStore.SURVEY_ID] = value }
    }
}
