package com.lantarix.recom.activities

import android.widget.TextView
import com.lantarix.recom.AppTest
import com.lantarix.recom.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class TestimonialsActivityTest : AppTest() {

    @Test
    fun showsThePanelTitleUpperCasedOrTheDefault() {
        val activity = Robolectric.buildActivity(TestimonialsActivity::class.java).setup().get()
        val title = activity.findViewById<TextView>(R.id.titleText)
        waitFor { title.text == activity.getString(R.string.share_opinion) }

        store { setTestimonialsViewTitle("Jak nam poszło?") }
        waitFor { title.text == "JAK NAM POSZŁO?" }
        assertEquals("JAK NAM POSZŁO?", title.text)
    }
}
