/*
 * Reads, inserts and deletes Opinion rows; each call blocks the calling thread until the query
 * ends.
 */
package com.lantarix.recom.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface OpinionDao {
    @Query("SELECT * FROM opinion")
    fun getAll(): List<Opinion>

    @Query("SELECT * FROM opinion WHERE isSent == false")
    fun getNotSent(): List<Opinion>

    /**
     * There is no conflict strategy, so inserting an id that already exists makes the insert fail.
     */
    @Insert
    fun addOpinion(opinion: Opinion)

    @Query("DELETE FROM opinion WHERE id IN (:ids)")
    fun deleteByIds(ids: List<String>)
}
