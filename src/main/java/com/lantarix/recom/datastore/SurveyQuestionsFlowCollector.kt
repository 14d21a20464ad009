/*
 * Decodes the SURVEY_QUESTIONS JSON string from each Preferences snapshot into a list of Question
 * and forwards it downstream.
 */
package com.lantarix.recom.datastore

import androidx.datastore.preferences.core.Preferences
import com.google.gson.reflect.TypeToken
import com.lantarix.recom.models.Question as SurveyQuestion
import kotlinx.coroutines.flow.FlowCollector

class SurveyQuestionsFlowCollector(
    private val collector: FlowCollector<List<SurveyQuestion>?>,
    private val manager: SettingsDataStoreManager
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val questions = value[SettingsDataStore.SURVEY_QUESTIONS]
        // An absent key emits null; otherwise the stored string is parsed as a JSON array of
        // questions.
        val surveyQuestions = questions?.let {
            // Generic list type for Gson, which loses type arguments at runtime
            val type = object : TypeToken<List<SurveyQuestion>>() {}.type
            manager.gson.fromJson<List<SurveyQuestion>>(it, type)
        }
        // Emits once per upstream snapshot, even when the questions value itself is unchanged.
        collector.emit(surveyQuestions)
    }
}
