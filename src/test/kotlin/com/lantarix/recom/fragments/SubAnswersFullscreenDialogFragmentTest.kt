/*
 * Tests the sub-answer dialog that a tap on a mood icon opens on the testimonials screen. Before
 * each test, five good and two bad sub-answers, a set id of 8 and a countdown value of 3 are
 * stored, and the activity's controller is kept so lifecycle steps can be driven. tap opens the
 * dialog for an icon and waits for its buttons to fill. The tests then pick an answer, write their
 * own comment, let the countdown lapse or press return, and read the stored opinions. Two more
 * tests cover a trip through the background and a recreated activity.
 */
package com.lantarix.recom.fragments

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lantarix.recom.AppTest
import com.lantarix.recom.R
import com.lantarix.recom.activities.TestimonialsActivity
import com.lantarix.recom.models.Answer
import com.lantarix.recom.models.SubAnswers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

class SubAnswersFullscreenDialogFragmentTest : AppTest() {

    /**
     * Kept so tests can pause, restart or recreate the same activity.
     */
    private lateinit var controller: ActivityController<TestimonialsActivity>
    private lateinit var activity: TestimonialsActivity

    @Before
    fun openWithSubAnswers() {
        // Five good answers with ids 1 to 5, one more than the dialog shows.
        val good = (1..5).map { Answer(it, "Dobre $it") }
        store {
            setSubAnswers(SubAnswers(good, null, listOf(Answer(21, "Kolejka"), Answer(22, "Cena"))))
            setSubAnswersSetId(8)
            setSubAnswersTitle("")
            setSubAnswersTime(3)
        }
        controller = Robolectric.buildActivity(TestimonialsActivity::class.java).setup()
        activity = controller.get()
        // Waits until the icons are clickable before any test taps one.
        waitFor { activity.findViewById<View>(R.id.happyIcon).hasOnClickListeners() }
    }

    /**
     * Waits first for the dialog fragment, then for the first answer button to get text, so the
     * returned view already shows the mood's answers.
     */
    private fun tap(iconId: Int): View {
        activity.findViewById<View>(iconId).performClick()
        waitFor { dialog() != null }
        val view = dialog()!!.requireView()
        waitFor { view.findViewById<Button>(R.id.answerButton1).text.isNotEmpty() }
        return view
    }

    private fun dialog() = activity.supportFragmentManager.findFragmentByTag("SubAnswersDialog") as DialogFragment?

    private fun opinions() = db { opinionDao().getAll() }

    @Test
    fun pickingASubAnswerStoresItsIdAndTheSetIdThenThanks() {
        val view = tap(R.id.sadIcon)
        assertEquals("CHCESZ COŚ DODAĆ?", view.findViewById<TextView>(R.id.subAnswersTitleText).text)
        assertEquals("Cena", view.findViewById<Button>(R.id.answerButton2).text)
        // The bad list has only two entries, so the third button is hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.answerButton3).visibility)

        view.findViewById<View>(R.id.answerButton2).performClick()
        // The test moves the clock 200 ms after the tap before waiting for the stored row.
        advance(200)
        waitFor { opinions().isNotEmpty() }
        val opinion = opinions().single()
        // The sad icon is stored as index 2, while the happy icon is stored as 0 further down.
        assertEquals(2, opinion.opinionIconIndex)
        assertEquals(22, opinion.subAnswerId)
        assertEquals(8, opinion.subAnswerSetId)
        waitFor { activity.findViewById<View>(R.id.thankYouOverlay).visibility == View.VISIBLE }
        assertNull(dialog())
    }

    @Test
    fun atMostFourSubAnswersAreShown() {
        val view = tap(R.id.happyIcon)
        listOf(R.id.answerButton1, R.id.answerButton2, R.id.answerButton3, R.id.answerButton4).forEach {
            assertEquals(View.VISIBLE, view.findViewById<View>(it).visibility)
        }
        // The fourth button shows "Dobre 4", so the first four answers appear in list order and
        // "Dobre 5" is left out.
        assertEquals("Dobre 4", view.findViewById<Button>(R.id.answerButton4).text)
    }

    @Test
    fun anOwnCommentIsStoredWhenSent() {
        val view = tap(R.id.happyIcon)
        view.findViewById<View>(R.id.ownComment).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.subAnswerCommentLayout).visibility)
        view.findViewById<EditText>(R.id.subAnswerCommentTextField).setText("Miła obsługa")
        view.findViewById<View>(R.id.sendBtn).performClick()
        waitFor { opinions().isNotEmpty() }
        // A typed comment is stored in place of a picked answer, so subAnswerId stays null.
        assertEquals("Miła obsługa", opinions().single().subAnswerComment)
        assertNull(opinions().single().subAnswerId)
    }

    @Test
    fun theCountdownRunningOutStoresThePlainOpinion() {
        val view = tap(R.id.happyIcon)
        // The timer text ending in "s" shows the countdown has started before the clock is moved.
        waitFor { view.findViewById<TextView>(R.id.subAnswersTimerText).text.endsWith("s") }
        // Moving the clock 4 000 ms passes the countdown set in openWithSubAnswers. The opinion is
        // then stored with no sub-answer.
        advance(4_000)
        waitFor { opinions().isNotEmpty() }
        assertEquals(0, opinions().single().opinionIconIndex)
        assertNull(opinions().single().subAnswerId)
    }

    @Test
    fun returnStoresNothing() {
        val view = tap(R.id.happyIcon)
        view.findViewById<View>(R.id.returnBtn).performClick()
        // Moving the clock 5 000 ms past any countdown shows that return cancels it: no row is
        // stored and no thanks overlay is shown.
        advance(5_000)
        assertNull(dialog())
        assertTrue(opinions().isEmpty())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.thankYouOverlay).visibility)
    }

    @Test
    fun comingBackFromTheBackgroundStartsNoSecondCountdown() {
        val view = tap(R.id.happyIcon)
        waitFor { view.findViewById<TextView>(R.id.subAnswersTimerText).text.endsWith("s") }
        // A full stop and restart of the activity while the dialog is open.
        controller.pause().stop().restart().start().resume()
        settle()
        // If the restart had started a second countdown, that countdown would survive the return
        // and store an opinion within the 5 000 ms.
        view.findViewById<View>(R.id.returnBtn).performClick()
        advance(5_000)
        assertTrue(opinions().isEmpty())
    }

    @Test
    fun theOpenDialogKeepsItsMoodWhenTheActivityIsRecreated() {
        tap(R.id.sadIcon)
        // recreate returns a new activity instance, so the field is reassigned and dialog()
        // searches the new fragment manager.
        activity = controller.recreate().get()
        // "Cena" is a bad-list answer, so the recreated dialog still shows the sad mood's answers.
        waitFor { dialog()?.view?.findViewById<Button>(R.id.answerButton2)?.text == "Cena" }
    }
}
