package com.lantarix.recom.domain

import android.content.Context
import android.widget.Toast
import com.lantarix.recom.database.MainDatabase
import com.lantarix.recom.database.Opinion
import com.lantarix.recom.datastore.SettingsDataStoreManager
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Class for handling opinions.
 * It contains functionality for saving opinion to the database.
 */
class OpinionManager(private val context: Context) {

    /**
     * private variable for communicating with settings data store.
     */
    private var settingsDataStore: SettingsDataStoreManager = SettingsDataStoreManager(context)

    /**
     * Saves opinion from questionnaire for some app.
     * @param selectedOpinionIndex an index of selected opinion.
     * @param comment a comment/additional text. can be empty.
     * @param onOpinionSaved a function to call after save.
     */
    fun saveOpinion(selectedOpinionIndex: Int?, comment: String, onOpinionSaved: () -> Unit = {}, subAnswerId: Int? = null, subAnswerComment: String? = null) {
        // A null index means nothing was chosen; the user is told and nothing is saved or called
        // back.
        if (selectedOpinionIndex == null) {
            Toast.makeText(context, "Najpierw wybierz swoją opinię", Toast.LENGTH_LONG).show()
        } else {
            // The work runs in a fresh scope tied to no lifecycle, so it keeps going after the
            // caller is gone; onOpinionSaved may then run against a finished screen.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    // Reads only the current value of the settings flow; the saved opinion records
                    // which sub-answer set was active at save time.
                    val subAnswersSetId = settingsDataStore.subAnswersSetIdFlow.first()
                    // Database access is moved off the main thread; the Toast and callback below
                    // need the main thread.
                    withContext(Dispatchers.IO) {
                        val opinionDao = MainDatabase.db(context = context).opinionDao()
                        val currentTime = ZonedDateTime.now()
                        opinionDao.addOpinion(
                            Opinion(
                                opinionIconIndex = selectedOpinionIndex,
                                comment = comment,
                                isSent = false,
                                createdAt = currentTime,
                                subAnswerSetId = subAnswersSetId,
                                subAnswerId = subAnswerId,
                                subAnswerComment = subAnswerComment
                            )
                        )
                    }
                    withContext(Dispatchers.Main) {
                        onOpinionSaved()
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, "Błąd podczas zapisywania opinii. Spróbuj ponownie.", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

}
