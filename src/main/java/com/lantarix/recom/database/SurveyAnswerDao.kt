/*
 * Writes, lists unsent, and deletes SurveyAnswer rows.
 */
package com.lantarix.recom.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SurveyAnswerDao {
    /**
     * An existing row with the same surveyId and questionId is overwritten, whatever its id or
     * sessionId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSurveyAnswer(surveyAnswer: SurveyAnswer)

    @Query("SELECT * FROM SurveyAnswer WHERE isSent == false")
    fun getNotSent(): List<SurveyAnswer>

    /**
     * SQLite ignores case in table names, so this matches the SurveyAnswer table.
     */
    @Query("DELETE FROM surveyanswer WHERE id IN (:ids)")
    fun deleteByIds(ids: List<String>)
}
