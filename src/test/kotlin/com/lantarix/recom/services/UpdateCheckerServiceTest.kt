/*
 * Tests the update checker. check serves a version and an APK link from TestPanel, builds the
 * testimonials screen and starts the service, which calls the update endpoint with the client id
 * header. A newer version stores the link and version code and shows the download icon, while an
 * equal or unparseable one clears the flag. enterCode taps the icon and types a code into the
 * dialog. Only the app's technical code removes an old RECOM.apk, queues a DownloadManager request
 * and, once that request succeeds, starts the package installer through a content URI.
 */
package com.lantarix.recom.services

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.lantarix.recom.AppTest
import com.lantarix.recom.R
import com.lantarix.recom.TestPanel
import com.lantarix.recom.activities.TestimonialsActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

class UpdateCheckerServiceTest : AppTest() {

    private var service: ServiceController<UpdateCheckerService>? = null
    /**
     * A getter, so the URL is read from the running mock server each time it is used.
     */
    private val apkUrl get() = TestPanel.server.url("/files/app-14.apk").toString()

    @Before
    fun configured() {
        store { setClientId("klient-1"); setIsConfigured(true) }
    }

    @After
    fun stop() {
        service?.destroy()
    }

    /**
     * Used more than once within a single test, so any earlier service is destroyed first and only
     * one checker runs at a time.
     */
    private fun check(version: String): TestimonialsActivity {
        TestPanel.responses["application-updates"] = TestPanel.json("""{"version":"$version","apk_url":"$apkUrl"}""")
        val activity = Robolectric.buildActivity(TestimonialsActivity::class.java).setup().get()
        service?.destroy()
        service = Robolectric.buildService(UpdateCheckerService::class.java).create().startCommand(0, 1)
        // The update request must carry the configured client id header.
        assertEquals("klient-1", TestPanel.take("application-updates").getHeader("X-Client-Id"))
        return activity
    }

    private fun icon(activity: TestimonialsActivity) = activity.findViewById<View>(R.id.downloadUpdateIcon)

    @Test
    fun aNewerVersionIsStoredAndShowsTheDownloadIcon() {
        val activity = check("14")
        waitFor { icon(activity).visibility == View.VISIBLE }
        runBlocking {
            assertEquals(apkUrl, settings.updateApkUrlFlow.first())
            // Version "14" is stored as the integer version code 14.
            assertEquals(14, settings.updateVersionCodeFlow.first())
        }
    }

    @Test
    fun anEqualOrUnparseableVersionClearsTheFlag() {
        // "13" is the equal case, and "1.8.0" cannot be read as an integer version code.
        for (version in listOf("13", "1.8.0")) {
            // The flag is set again before each pass, so each version is tested clearing a flag
            // that starts as true.
            store { setUpdateApkUrl(apkUrl); setIsUpdateAvailable(true) }
            val activity = check(version)
            waitFor { runBlocking { !settings.isUpdateAvailableFlow.first() } }
            waitFor { icon(activity).visibility == View.GONE }
        }
    }

    /**
     * Opens the code dialog from the download icon, types the code and presses the positive
     * button; settle lets the result be handled.
     */
    private fun enterCode(activity: TestimonialsActivity, code: String) {
        icon(activity).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val container = dialog.findViewById<ViewGroup>(android.R.id.custom) ?: error("no code field")
        // Depth-first search of the custom view for the first EditText, at any nesting depth.
        fun field(group: ViewGroup): EditText? = (0 until group.childCount).map { group.getChildAt(it) }
            .firstNotNullOfOrNull { it as? EditText ?: (it as? ViewGroup)?.let(::field) }
        field(container)!!.setText(code)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    @Test
    fun aWrongCodeDownloadsNothing() {
        val activity = check("14")
        waitFor { icon(activity).visibility == View.VISIBLE }
        enterCode(activity, "9999")
        assertEquals("Niepoprawny kod!", ShadowToast.getTextOfLatestToast())
        // A wrong code queues no download request.
        assertEquals(0, shadowOf(activity.getSystemService(DownloadManager::class.java)).requestCount)
    }

    @Test
    fun theRightCodeDownloadsTheApkAndOpensTheInstaller() {
        // As on a device, the public Download folder lies in external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        val activity = check("14")
        waitFor { icon(activity).visibility == View.VISIBLE }
        // Places an old RECOM.apk at the download target to show it is removed before the new
        // download.
        val oldApk = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RECOM.apk")
        oldApk.parentFile!!.mkdirs()
        oldApk.writeText("13")
        enterCode(activity, activity.getString(R.string.technical_code))
        assertFalse(oldApk.exists())

        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val request = downloads.getRequest(0)
        assertEquals(apkUrl, shadowOf(request).uri.toString())
        // The download goes to a file named RECOM.apk.
        assertEquals("RECOM.apk", shadowOf(request).destination.lastPathSegment)

        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        // Once the request is marked successful and the clock has moved 1 000 ms, the app is
        // expected to launch the installer.
        advance(1_000)
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The APK is handed over as a content URI under the app's file provider authority.
        assertEquals("content", install.data!!.scheme)
        assertEquals("com.lantarix.recom.fileprovider", install.data!!.authority)
    }
}
