/*
 * Runs the background sync service against TestPanel, a mock web server whose responses the tests
 * set per path and whose recorded requests they take back for checking. Each test marks the app
 * configured with a client id, gives default replies for settings and the status log, starts the
 * service with start, and destroys it afterwards. The tests check that unsent opinions and survey
 * answers are posted as JSON and then deleted, and that a refused post keeps them. They also check
 * that fetched settings and emoticons are stored and drawn, and that the connection lamp follows
 * network and panel state.
 */
package com.lantarix.recom.services

import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import com.google.gson.JsonParser
import com.lantarix.recom.AppTest
import com.lantarix.recom.R
import com.lantarix.recom.TestPanel
import com.lantarix.recom.activities.TestimonialsActivity
import com.lantarix.recom.database.Opinion
import com.lantarix.recom.database.SurveyAnswer
import com.lantarix.recom.domain.EmoticonCache
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.ZonedDateTime
import java.util.zip.CRC32
import java.util.zip.Deflater

class BackgroundSyncServiceTest : AppTest() {

    /**
     * Nullable so that a test which destroys the service itself can clear it, and stop then skips
     * a second destroy.
     */
    private var service: ServiceController<BackgroundSyncService>? = null
    private val ok = """{"status":"ok","message":"Zapisano"}"""

    @Before
    fun configured() {
        store { setClientId("klient-1"); setIsConfigured(true) }
        // Default replies so every sync pass gets an answer for settings and the status log; tests
        // override entries as needed.
        TestPanel.responses["settings"] = TestPanel.json("{}")
        TestPanel.responses["logi"] = TestPanel.json("")
    }

    @After
    fun stop() {
        service?.destroy()
    }

    private fun start() {
        // Creates the service and delivers one start command, which begins a sync pass.
        service = Robolectric.buildService(BackgroundSyncService::class.java).create().startCommand(0, 1)
    }

    @Test
    fun unsentOpinionsAndSurveyAnswersReachThePanelAndAreDeleted() {
        TestPanel.responses["opinions"] = TestPanel.json(ok)
        TestPanel.responses["ankieta/opinions"] = TestPanel.json(ok)
        db {
            // Stored with icon index 0; the panel below is expected to receive 3 for it.
            opinionDao().addOpinion(Opinion(opinionIconIndex = 0, comment = "Super", isSent = false,
                createdAt = ZonedDateTime.parse("2024-05-01T12:30:00+02:00"), subAnswerSetId = 3, subAnswerId = 7))
            surveyAnswerDao().addSurveyAnswer(SurveyAnswer(sessionId = "sesja", surveyId = 9, questionId = 11,
                response = "-1", createdAt = "2024-05-01 12:31:00", isSent = false))
        }
        start()

        val opinions = TestPanel.take("opinions")
        assertEquals("klient-1", opinions.getHeader("X-Client-Id"))
        // Reads the first element of the "opinions" array in the posted body.
        val opinion = JsonParser.parseString(opinions.body.readUtf8()).asJsonObject["opinions"].asJsonArray[0].asJsonObject
        assertEquals(3, opinion["opinion_icon_index"].asInt)
        // The timestamp keeps its +02:00 offset rather than being converted to another zone.
        assertEquals("2024-05-01T12:30:00+02:00", opinion["created_at"].asString)
        assertEquals(7, opinion["sub_answer_id"].asInt)
        assertEquals("Super", opinion["comment"].asString)

        val answer = JsonParser.parseString(TestPanel.take("ankieta/opinions").body.readUtf8())
            .asJsonObject["answers"].asJsonArray[0].asJsonObject
        assertEquals(11, answer["question_id"].asInt)
        assertEquals("-1", answer["response"].asString)
        // The stored session id is sent under the field survey_attempt_id.
        assertEquals("sesja", answer["survey_attempt_id"].asString)

        // Both tables are expected to be empty once the panel answers ok.
        waitFor { db { opinionDao().getAll().isEmpty() && surveyAnswerDao().getNotSent().isEmpty() } }
        // The status log is posted in the same pass and carries device figures such as battery
        // level and total RAM.
        val status = JsonParser.parseString(TestPanel.take("logi").body.readUtf8()).asJsonObject
        assertTrue(status.has("battery_level") && status.has("ram_total_mb"))
    }

    @Test
    fun aRefusedSendKeepsTheRows() {
        // An error body with status 500 stands for a refused send.
        TestPanel.responses["opinions"] = TestPanel.json("""{"status":"error","message":"Błąd"}""", 500)
        db {
            opinionDao().addOpinion(Opinion(opinionIconIndex = 1, comment = "", isSent = false, createdAt = ZonedDateTime.now()))
        }
        start()
        // Taking both requests makes sure the pass has run; settle then lets the reply be handled
        // before the row count is checked.
        TestPanel.take("opinions")
        TestPanel.take("logi")
        settle()
        // The row is still unsent, so a later pass can send it again.
        assertEquals(1, db { opinionDao().getNotSent() }.size)
    }

    @Test
    fun fetchedSettingsAndEmoticonsAreStoredAndShown() {
        // Absolute URL of the mock server's /files/ path, used in the emoticon links so the
        // service downloads from the same server.
        val base = TestPanel.server.url("/files/").toString()
        TestPanel.responses["settings"] = TestPanel.json("""{
            "testimonials_view_title":"Oceń wizytę","sub_answers_title":"Co poszło nie tak?",
            "sub_answers":{"bad":[{"id":5,"text":"Kolejka"}]},
            "survey":{"survey_id":4,"questions":[{"question_id":1,"text":"Czysto?"}]},
            "emoticons":{"version":"v2","good_url":"${base}good.png","neutral_url":"${base}neutral.png","bad_url":"${base}bad.png"}}""")
        listOf("good", "neutral", "bad").forEach {
            // Each emoticon path returns the generated PNG bytes.
            TestPanel.responses["/files/$it.png"] = TestPanel.json("").setBody(Buffer().write(png()))
        }
        // The activity is built before the service starts, so it is already showing when the
        // emoticons arrive.
        val activity = Robolectric.buildActivity(TestimonialsActivity::class.java).setup().get()
        start()

        // The test waits on the emoticon version before checking the other settings.
        waitFor { runBlocking { settings.emoticonsVersionFlow.first() } == "v2" }
        runBlocking {
            assertEquals("Oceń wizytę", settings.testimonialsViewTitleFlow.first())
            assertEquals("Co poszło nie tak?", settings.subAnswersTitleFlow.first())
            assertEquals(5, settings.subAnswersFlow.first()!!.bad!!.single().id)
            assertEquals(4, settings.surveyIdFlow.first())
            assertEquals("Czysto?", settings.surveyQuestionFlow.first().single().text)
            // A survey in the settings is expected to switch the survey flag on.
            assertTrue(settings.isSurveyFlow.first())
        }
        assertNotNull(EmoticonCache.getInstance(app).cachedFiles())
        val happy = activity.findViewById<ImageView>(R.id.happyIcon)
        // A width of 3 shows the downloaded PNG is drawn rather than the bundled icon.
        waitFor { happy.drawable.intrinsicWidth == 3 }
    }

    @Test
    fun theLampFollowsTheNetworkAndThePanel() {
        val activity = Robolectric.buildActivity(TestimonialsActivity::class.java).setup().get()
        val lamp = activity.window.decorView.findViewById<View>(R.id.connectionStatusLamp)
        fun colour() = shadowOf(lamp.background).createdFromResId
        // Before the service runs, the lamp is red.
        waitFor { colour() == R.drawable.connection_lamp_red }

        start()
        // A successful pass with the panel turns it green.
        waitFor { colour() == R.drawable.connection_lamp_green }

        listOf("settings", "logi").forEach {
            // The server closes the connection after reading each request, so the service sees the
            // panel fail while the network is still up.
            TestPanel.responses[it] = TestPanel.json("").setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
        }
        service!!.destroy()
        start()
        // A panel failure with the network up shows orange.
        waitFor { colour() == R.drawable.connection_lamp_orange }

        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Reports the active network as lost to every registered callback.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        waitFor { colour() == R.drawable.connection_lamp_red }
        assertNotEquals(0, shadowOf(connectivity).networkCallbacks.size)
        service!!.destroy()
        // No network callback is left registered once the service is destroyed.
        assertEquals(0, shadowOf(connectivity).networkCallbacks.size)
        // Cleared so stop does not destroy the service a second time.
        service = null
    }

    /** A 3 x 1 PNG, so a drawable made from it is told apart from the placeholder. */
    private fun png(): ByteArray {
        // Builds one PNG chunk: data length, type, data, then a CRC-32 computed over the type and
        // data.
        fun chunk(type: String, data: ByteArray): ByteArray {
            val crc = CRC32().apply { update(type.toByteArray()); update(data) }.value.toInt()
            return Buffer().writeInt(data.size).writeUtf8(type).write(data).writeInt(crc).readByteArray()
        }
        val raw = byteArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
        val deflater = Deflater().apply { setInput(raw); finish() }
        // Deflates into a 64-byte buffer and trims it to the byte count that deflate returned.
        val compressed = ByteArray(64).let { it.copyOf(deflater.deflate(it)) }
        val header = Buffer().writeInt(3).writeInt(1).writeByte(8).writeByte(2).writeByte(0).writeByte(0).writeByte(0).readByteArray()
        // The PNG signature followed by the IHDR, IDAT and IEND chunks, in that order.
        return byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10) + chunk("IHDR", header) + chunk("IDAT", compressed) + chunk("IEND", ByteArray(0))
    }
}
