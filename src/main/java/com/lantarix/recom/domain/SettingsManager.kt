/*
 * Copies server-sent client settings into the local settings store in the background.
 * updateRemoteSettings writes each field that is present through the SettingsDataStoreManager
 * built from the context, and absent fields keep their stored values.
 */
package com.lantarix.recom.domain

import android.content.Context
import com.lantarix.recom.datastore.SettingsDataStoreManager
import com.lantarix.recom.models.ClientSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SettingsManager(context: Context) {
  
  private val settingsDataStore = SettingsDataStoreManager(context)
  
  fun updateRemoteSettings(settings: ClientSettings?): Job {
    // Runs on a new IO scope per call and returns its job at once; a caller that needs the
    // settings stored joins it. Overlapping calls may interleave.
    return CoroutineScope(Dispatchers.IO).launch {
      // A null settings object writes nothing, not even the survey flag.
      if (settings == null) return@launch
      
      settings.testimonialsViewTitle?.let { title ->
        settingsDataStore.setTestimonialsViewTitle(title)
      }
      
      settings.testimonialsThankTime?.let { time ->
        if (time in 3..60) {
          settingsDataStore.setTestimonialsThankTime(time)
        }
      }
      
      settings.subAnswersTime?.let { settingsDataStore.setSubAnswersTime(it) }
      settings.subAnswersCommentTime?.let { settingsDataStore.setSubAnswersCommentTime(it) }
      settings.subAnswersSetId?.let { settingsDataStore.setSubAnswersSetId(it) }
      settings.commentEnabled?.let { settingsDataStore.setCommentEnabled(it) }
      // This is written on every non-null call, so a missing survey sets the flag to false while
      // the old survey fields stay stored.
      settingsDataStore.setIsSurvey(settings.survey != null)
      
      settings.survey?.startTitle?.let { settingsDataStore.setSurveyViewTitle(it) }
      settings.survey?.buttonText?.let { settingsDataStore.setSurveyButtonTitle(it) }
      settings.survey?.surveyId?.let { settingsDataStore.setSurveyId(it) }
      settings.survey?.questions?.let { settingsDataStore.setSurveyQuestions(it) }
      
      // These two are passed without a null check, so the setters decide what a null does.
      settingsDataStore.setSubAnswersTitle(settings.subAnswersTitle)
      settingsDataStore.setSubAnswers(settings.subAnswers)
    }
  }
  
}
