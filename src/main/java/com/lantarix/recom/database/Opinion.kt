/*
 * Defines one stored opinion row, with createdAt saved as text through Converters.
 */
package com.lantarix.recom.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.ZonedDateTime
import java.util.UUID

/**
 * The id defaults to a fresh random UUID string; the sub-answer fields default to null.
 */
@Entity
data class Opinion(
    @PrimaryKey val id: String = UUID.randomUUID().toString(),
    val opinionIconIndex: Int,
    val comment: String,
    val isSent: Boolean,
    val createdAt: ZonedDateTime,
    val subAnswerSetId: Int? = null,
    val subAnswerId: Int? = null,
    val subAnswerComment: String? = null
)
