/*
 * Defines one stored survey answer row.
 */
package com.lantarix.recom.database

import androidx.room.Entity
import java.util.UUID

/**
 * The key is surveyId plus questionId rather than id, so only one answer per question of a survey
 * is kept.
 */
@Entity(primaryKeys=["surveyId", "questionId"])
data class SurveyAnswer(
    val id: String = UUID.randomUUID().toString(),
    val sessionId: String,
    val surveyId: Int,
    val questionId: Int,
    val response: String,
    val createdAt: String,
    val isSent: Boolean,
)
