package com.lantarix.recom

import android.widget.EditText
import com.lantarix.recom.activities.TestimonialsActivity
import com.lantarix.recom.activities.survey.WelcomeSurveyActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class StartTest : AppTest() {

    private fun nextScreen(): String {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    @Test
    fun theLauncherOpensTheScreenForTheDevicesState() {
        assertEquals(ConfigurationActivity::class.java.name, nextScreen())

        store { setIsConfigured(true) }
        assertEquals(TestimonialsActivity::class.java.name, nextScreen())

        store { setIsSurvey(true) }
        assertEquals(WelcomeSurveyActivity::class.java.name, nextScreen())
    }

    private fun configure(clientId: String): ConfigurationActivity {
        val activity = Robolectric.buildActivity(ConfigurationActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.tokenInput).setText(clientId)
        activity.findViewById<android.view.View>(R.id.saveBtn).performClick()
        return activity
    }

    @Test
    fun aClientIdThePanelKnowsStoresItsSettingsAndOpensTheMainScreen() {
        TestPanel.responses["settings"] = TestPanel.json(
            """{"testimonials_view_title":"Oceń nas","survey":{"survey_id":4,"start_title":"Ankieta","questions":[]}}"""
        )
        val activity = configure("klient-1")
        assertEquals("klient-1", TestPanel.take("settings").getHeader("X-Client-Id"))
        waitFor { activity.isFinishing }

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        runBlocking {
            assertEquals("klient-1", settings.clientIdFlow.first())
            assertTrue(settings.isConfiguredFlow.first())
            assertTrue(settings.isSurveyFlow.first())
            assertEquals("Oceń nas", settings.testimonialsViewTitleFlow.first())
            assertEquals(4, settings.surveyIdFlow.first())
        }
    }

    @Test
    fun aRefusedClientIdShowsThePanelsMessageAndStoresNothing() {
        TestPanel.responses["settings"] = TestPanel.json("""{"status":"error","message":"Nieznany klient"}""", 401)
        val activity = configure("obcy")
        waitFor { ShadowToast.getTextOfLatestToast() == "Nieznany klient" }

        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.findViewById<android.view.View>(R.id.saveBtn).isEnabled)
        runBlocking {
            assertFalse(settings.isConfiguredFlow.first())
            assertEquals("", settings.clientIdFlow.first())
        }
    }

    @Test
    fun anUnreachablePanelShowsAMessageAndStoresNothing() {
        TestPanel.responses["settings"] = TestPanel.json("").setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AFTER_REQUEST)
        val activity = configure("klient-1")
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Brak połączenia"))
        assertFalse(activity.isFinishing)
        runBlocking { assertFalse(settings.isConfiguredFlow.first()) }
    }
}
