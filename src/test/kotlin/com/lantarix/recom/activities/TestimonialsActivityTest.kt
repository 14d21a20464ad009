package com.lantarix.recom.activities

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.lantarix.recom.AppTest
import com.lantarix.recom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class TestimonialsActivityTest : AppTest() {

    private fun open(): TestimonialsActivity {
        val activity = Robolectric.buildActivity(TestimonialsActivity::class.java).setup().get()
        waitFor { activity.findViewById<View>(R.id.happyIcon).hasOnClickListeners() }
        return activity
    }

    @Test
    fun showsThePanelTitleUpperCasedOrTheDefault() {
        val activity = open()
        val title = activity.findViewById<TextView>(R.id.titleText)
        assertEquals(activity.getString(R.string.share_opinion), title.text)

        store { setTestimonialsViewTitle("Jak nam poszło?") }
        waitFor { title.text == "JAK NAM POSZŁO?" }
    }

    @Test
    fun tappingAnEmoticonStoresTheOpinionAndShowsTheCountdown() {
        store { setSubAnswersSetId(4); setTestimonialsThankTime(3) }
        val activity = open()
        activity.findViewById<View>(R.id.neutralIcon).performClick()

        waitFor { db { opinionDao().getAll() }.isNotEmpty() }
        val opinion = db { opinionDao().getAll() }.single()
        assertEquals(1, opinion.opinionIconIndex)
        assertEquals("", opinion.comment)
        assertEquals(4, opinion.subAnswerSetId)
        assertNull(opinion.subAnswerId)
        assertFalse(opinion.isSent)

        val overlay = activity.findViewById<View>(R.id.thankYouOverlay)
        val counter = activity.findViewById<TextView>(R.id.thankCounter)
        waitFor { overlay.visibility == View.VISIBLE }
        assertEquals("Powrót za 3...", counter.text)
        advance(4_000)
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun withoutAStoredThankTimeTheOverlayStillCountsDownAndHides() {
        val activity = open()
        activity.findViewById<View>(R.id.happyIcon).performClick()
        val overlay = activity.findViewById<View>(R.id.thankYouOverlay)
        waitFor { overlay.visibility == View.VISIBLE }
        assertEquals("Powrót za 5...", activity.findViewById<TextView>(R.id.thankCounter).text)
        advance(6_000)
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun aThankTimeOfZeroStillHidesTheOverlay() {
        store { setTestimonialsThankTime(0) }
        val activity = open()
        activity.findViewById<View>(R.id.happyIcon).performClick()
        waitFor { activity.findViewById<TextView>(R.id.thankCounter).text == "Powrót za 0..." }
        advance(2_000)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.thankYouOverlay).visibility)
        assertTrue(activity.findViewById<View>(R.id.happyIcon).isEnabled)
    }

    @Test
    fun withCommentsOnTheSelectedIconIsStoredWithTheTypedComment() {
        store { setCommentEnabled(true) }
        val activity = open()
        waitFor { activity.findViewById<View>(R.id.commentLinearLayout).visibility == View.VISIBLE }
        val comment = activity.findViewById<EditText>(R.id.commentEditText)

        activity.findViewById<View>(R.id.sadIcon).performClick()
        comment.setText("Za długo czekałem")
        activity.findViewById<View>(R.id.saveBtn).performClick()
        waitFor { db { opinionDao().getAll() }.size == 1 }
        assertEquals(2, db { opinionDao().getAll() }.single().opinionIconIndex)
        assertEquals("Za długo czekałem", db { opinionDao().getAll() }.single().comment)

        advance(7_000)
        activity.findViewById<View>(R.id.happyIcon).performClick()
        comment.setText("Super")
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor { db { opinionDao().getAll() }.size == 2 }
        assertTrue(db { opinionDao().getAll() }.any { it.opinionIconIndex == 0 && it.comment == "Super" })
    }

    @Test
    fun savingACommentWithNoIconSelectedStoresNothing() {
        store { setCommentEnabled(true) }
        val activity = open()
        waitFor { activity.findViewById<View>(R.id.commentLinearLayout).visibility == View.VISIBLE }
        activity.findViewById<EditText>(R.id.commentEditText).setText("Bez wyboru")
        activity.findViewById<View>(R.id.saveBtn).performClick()
        advance(1_000)
        assertEquals("Najpierw wybierz swoją opinię", ShadowToast.getTextOfLatestToast())
        assertTrue(db { opinionDao().getAll() }.isEmpty())
    }
}
