/*
 * Drives the welcome survey screen under Robolectric. Each test seeds settings through store,
 * opens the activity with open, then acts on the begin button and on the question dialog, which it
 * finds by its tag. The tests check the title and button text, and that like, dislike and skip
 * answers land in the survey answer table under one session and survey id, followed by the
 * thank-you overlay. Other tests cover an empty question list, a thank time of zero and a question
 * left to run out.
 */
package com.lantarix.recom.activities.survey

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lantarix.recom.AppTest
import com.lantarix.recom.R
import com.lantarix.recom.database.SurveyAnswer
import com.lantarix.recom.models.Question
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class WelcomeSurveyActivityTest : AppTest() {

    /**
     * Builds the activity through its full setup. It then waits until the begin button has a click
     * listener, so later clicks are not lost before the screen has wired its views.
     */
    private fun open(): WelcomeSurveyActivity {
        val activity = Robolectric.buildActivity(WelcomeSurveyActivity::class.java).setup().get()
        waitFor { activity.findViewById<View>(R.id.surveyBeginBtn).hasOnClickListeners() }
        return activity
    }

    /**
     * Returns null both before the dialog is shown and after it has been dismissed. The tests rely
     * on null to tell that the survey has ended.
     */
    private fun dialog(activity: WelcomeSurveyActivity) =
        activity.supportFragmentManager.findFragmentByTag("QueSurveyDialog") as DialogFragment?

    @Test
    fun showsThePanelTitleAndButtonTextOrTheDefaults() {
        val activity = open()
        val title = activity.findViewById<TextView>(R.id.surveyTitleTextQuestion)
        val button = activity.findViewById<Button>(R.id.surveyBeginBtn)
        // With nothing stored, the screen shows the string resources.
        assertEquals(activity.getString(R.string.share_opinion), title.text)
        assertEquals(activity.getString(R.string.start_survey), button.text)

        // Once titles are stored, the screen is expected to show them in upper case, as the wait
        // below checks.
        store { setSurveyViewTitle("Ankieta gości"); setSurveyButtonTitle("Zaczynamy") }
        waitFor { title.text == "ANKIETA GOŚCI" && button.text == "ZACZYNAMY" }
    }

    @Test
    fun answeringEveryQuestionStoresTheAnswersAndThanks() {
        // The first two questions carry a description, and the first one's description is checked
        // below. The third question has none.
        val questions = listOf(
            Question(11, "Czysto?", "Sala", null, 30),
            Question(12, "Szybko?", "Obsługa", null, 30),
            Question(13, "Smacznie?", null, null, null),
        )
        store { setSurveyQuestions(questions); setSurveyId(9) }
        val activity = open()
        // The begin button opens the dialog asynchronously, so the test waits for the dialog's
        // view before reading it.
        activity.findViewById<View>(R.id.surveyBeginBtn).performClick()
        waitFor { dialog(activity)?.view != null }
        val view = dialog(activity)!!.requireView()
        val title = view.findViewById<TextView>(R.id.surveyQueTitle)
        waitFor { title.text == "Czysto?" }
        assertEquals("Sala", view.findViewById<TextView>(R.id.surveyQueDescription).text)

        // Each like or dislike moves on to the next question at once, so the title can be checked
        // without waiting.
        view.findViewById<View>(R.id.surveyQueLike).performClick()
        assertEquals("Szybko?", title.text)
        view.findViewById<View>(R.id.surveyQueDislike).performClick()
        assertEquals("Smacznie?", title.text)
        // Skipping the last question ends the survey.
        view.findViewById<View>(R.id.skipQuestion).performClick()

        lateinit var answers: List<SurveyAnswer>
        // Polls the DAO until all three rows are written, keeping the last list read for the
        // checks below.
        waitFor { db { surveyAnswerDao().getNotSent() }.also { answers = it }.size == 3 }
        // The expected codes are like "1", dislike "0" and skip "-1", keyed by question id.
        assertEquals(mapOf(11 to "1", 12 to "0", 13 to "-1"), answers.associate { it.questionId to it.response })
        assertTrue(answers.all { it.surveyId == 9 })
        // All answers from one pass through the survey share a single session id.
        assertEquals(1, answers.map { it.sessionId }.distinct().size)
        waitFor { activity.findViewById<View>(R.id.thankYouOverlaySurvey).visibility == View.VISIBLE }
        assertNull(dialog(activity))
    }

    @Test
    fun withNoQuestionsTheDialogClosesAtOnce() {
        val activity = open()
        activity.findViewById<View>(R.id.surveyBeginBtn).performClick()
        // With no questions stored, tapping begin leads straight to the thanks overlay without
        // leaving a dialog open, and no rows are written.
        waitFor { dialog(activity) == null && activity.findViewById<View>(R.id.thankYouOverlaySurvey).visibility == View.VISIBLE }
        assertTrue(db { surveyAnswerDao().getNotSent() }.isEmpty())
    }

    @Test
    fun aThankTimeOfZeroStillHidesTheOverlayAndFreesTheButton() {
        store { setTestimonialsThankTime(0) }
        val activity = open()
        val button = activity.findViewById<View>(R.id.surveyBeginBtn)
        button.performClick()
        // A thank time of 0 shows a counter of zero rather than skipping the overlay.
        waitFor { activity.findViewById<TextView>(R.id.thankCounterSurvey).text == "Powrót za 0..." }
        // Moving the clock 2 000 ms is enough for the overlay to hide and for the begin button to
        // be enabled again.
        advance(2_000)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.thankYouOverlaySurvey).visibility)
        assertTrue(button.isEnabled)
    }

    @Test
    fun aQuestionLeftUnansweredEndsTheSurveyWithoutStoringIt() {
        // One question with nothing tapped; moving the clock 3 000 ms is what the test relies on
        // to end the survey unanswered.
        store { setSurveyQuestions(listOf(Question(11, "Czysto?", null, null, 2))); setSurveyId(9) }
        val activity = open()
        activity.findViewById<View>(R.id.surveyBeginBtn).performClick()
        waitFor { dialog(activity)?.view != null }
        advance(3_000)
        waitFor { dialog(activity) == null }
        assertTrue(db { surveyAnswerDao().getNotSent() }.isEmpty())
    }
}
