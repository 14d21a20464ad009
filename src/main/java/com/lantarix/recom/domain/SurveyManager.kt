/*
 * Saves one survey answer to the local database on an IO thread, then runs the caller's callback
 * on the main thread. A null response is rejected up front with a toast and nothing is written; a
 * failed write shows an error toast instead of the callback.
 */
package com.lantarix.recom.domain

import android.content.Context
import android.widget.Toast
import com.lantarix.recom.database.MainDatabase
import com.lantarix.recom.database.SurveyAnswer
import com.lantarix.recom.datastore.SettingsDataStoreManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SurveyManager(private val context: Context) {
    private var settingsDataStore: SettingsDataStoreManager = SettingsDataStoreManager(context)

    fun saveSurveyAnswer(
        sessionId: String,
        surveyId: Int,
        questionId: Int,
        response: String?=null,
        createdAt: String,
        onSurveyAnswerSaved:() -> Unit = {}
    ) {
        // Null means no answer was chosen, so no coroutine is started and the callback never runs.
        if (response == null) {
            Toast.makeText(context, "Zaznacz odpowiedź", Toast.LENGTH_LONG).show()
            return
        }

        val mainScope = CoroutineScope(Dispatchers.Main)
        mainScope.launch {
            try {
                // IO thread
                withContext(Dispatchers.IO) {
                    // Each answer is stored with isSent false, marking it as not yet sent.
                    MainDatabase.db(context).surveyAnswerDao().addSurveyAnswer(
                        SurveyAnswer(
                            sessionId = sessionId,
                            surveyId = surveyId,
                            questionId = questionId,
                            response = response,
                            createdAt = createdAt,
                            isSent = false
                        )
                    )
                }
                // UI thread
                withContext(Dispatchers.Main) {
                    onSurveyAnswerSaved()
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Any exception from the insert or the callback ends here, so the callback is
                    // skipped when saving fails.
                    Toast.makeText(context, "Błąd podczas zapisywania odpowiedzi z ankiety. Spróbuj ponownie.", Toast.LENGTH_LONG).show()

                }
            }
        }
    }

}
