/*
 * Checks the Room DAOs for opinions and survey answers: rows are inserted, the ones not yet sent
 * are listed, and chosen ids are deleted. The helpers build rows with fixed values, so only the
 * fields a test passes differ between rows. The last test shows that of two survey answers
 * differing only in their response, the later one is the one left.
 */
package com.lantarix.recom.database

import com.lantarix.recom.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.ZonedDateTime

class MainRoomDatabaseTest : AppTest() {

    /**
     * Each call stamps the current time and an empty comment. The tests tell opinions apart only
     * by icon index and sent flag.
     */
    private fun opinion(index: Int, sent: Boolean = false) =
        Opinion(opinionIconIndex = index, comment = "", isSent = sent, createdAt = ZonedDateTime.now())

    /**
     * The fixed session id "s" and survey id 1 make rows differ only by question, response and
     * sent flag.
     */
    private fun answer(questionId: Int, response: String, sent: Boolean = false) =
        SurveyAnswer(sessionId = "s", surveyId = 1, questionId = questionId, response = response,
            createdAt = "2024-05-01 10:00:00", isSent = sent)

    @Test
    fun opinionsNotSentAreListedAndDeletedById() {
        val kept = opinion(0)
        val removed = opinion(2)
        db {
            opinionDao().addOpinion(kept)
            opinionDao().addOpinion(removed)
            opinionDao().addOpinion(opinion(1, sent = true))
        }
        // Only the two unsent rows are listed; the third was added as already sent.
        assertEquals(setOf(kept.id, removed.id), db { opinionDao().getNotSent() }.map { it.id }.toSet())
        // The rows stand in the table and columns that the entity and OpinionDao's queries name.
        assertEquals(2, db { query("SELECT * FROM opinion WHERE isSent == false", null).use { it.count } })

        db { opinionDao().deleteByIds(listOf(removed.id)) }
        assertEquals(listOf(kept), db { opinionDao().getNotSent() })
        // Three inserted minus one deleted leaves two. getAll also counts the sent row.
        assertEquals(2, db { opinionDao().getAll() }.size)
    }

    @Test
    fun surveyAnswersNotSentAreListedAndDeletedById() {
        val first = answer(1, "1")
        val second = answer(2, "0")
        db {
            surveyAnswerDao().addSurveyAnswer(first)
            surveyAnswerDao().addSurveyAnswer(second)
            surveyAnswerDao().addSurveyAnswer(answer(3, "1", sent = true))
        }
        // Compared as sets, so the test does not depend on the order getNotSent returns.
        assertEquals(setOf(first, second), db { surveyAnswerDao().getNotSent() }.toSet())

        db { surveyAnswerDao().deleteByIds(listOf(first.id)) }
        assertEquals(listOf(second), db { surveyAnswerDao().getNotSent() })
    }

    @Test
    fun aSecondAnswerToTheSameSurveyQuestionReplacesTheFirst() {
        db {
            surveyAnswerDao().addSurveyAnswer(answer(5, "1"))
            // Same session, survey and question as the line above, with a different response.
            surveyAnswerDao().addSurveyAnswer(answer(5, "-1"))
        }
        assertEquals(listOf("-1"), db { surveyAnswerDao().getNotSent() }.map { it.response })
    }
}
