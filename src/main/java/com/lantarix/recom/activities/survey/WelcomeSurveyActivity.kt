/*
 * Shows a survey welcome screen whose title and button text come from settings flows, falling back
 * to string resources when a stored value is blank and upper-casing it otherwise. onCreate starts
 * two foreground services, binds the views and collects both flows together, while onStart and
 * onStop manage a second pair of collectors held in startedJobs. The button opens a full-screen
 * survey dialog, and when its fragment result reports the survey as sent, a thank-you overlay
 * fades in and counts down the stored number of seconds with the button disabled. The overlay then
 * fades out and re-enables the button, with isThankViewVisible shared between the show and hide
 * paths.
 */
package com.lantarix.recom.activities.survey

import android.content.Intent
import android.os.CountDownTimer
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.lantarix.recom.Fullscreen
import com.lantarix.recom.R
import com.lantarix.recom.abstracts.FullscreenAbstractActivity
import com.lantarix.recom.datastore.SettingsDataStoreManager
import com.lantarix.recom.fragments.QueSurveyFullscreenDialogFragment
import com.lantarix.recom.services.BackgroundSyncService
import com.lantarix.recom.services.UpdateCheckerService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class WelcomeSurveyActivity : FullscreenAbstractActivity() {
    private lateinit var surveyBeginBtn: Button
    private lateinit var surveyTitleText: TextView

    private lateinit var settingsDataStore: SettingsDataStoreManager
    /**
     * Set before the fade-in and cleared only when the fade-out ends, so a second sent result
     * arriving while the overlay is up does not start another countdown.
     */
    private var isThankViewVisible: Boolean = false
    private lateinit var thankYouOverlay: FrameLayout
    lateinit var thankCounter: TextView
    /**
     * Holds only the jobs launched in onStart, and onStop cancels and empties it.
     */
    private val startedJobs = mutableListOf<Job>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        settingsDataStore = SettingsDataStoreManager(applicationContext)

        enableEdgeToEdge()
        setContentView(R.layout.activity_welcome_survey)

        val serviceIntent = Intent(this, BackgroundSyncService::class.java)
        // Both services are started on every onCreate, including when a configuration change
        // re-creates the activity.
        startForegroundService(serviceIntent)

        val updateServiceIntent = Intent(this, UpdateCheckerService::class.java)
        startForegroundService(updateServiceIntent)

        initializeViews()

        lifecycleScope.launch {
            // combine emits once both flows have produced a value and again whenever either one
            // changes, so each emission rewrites both texts and sets the click listener again,
            // replacing the previous one.
            combine(
                settingsDataStore.surveyViewTitleFlow,
                settingsDataStore.surveyButtonTitleFlow
            ) { title, buttonText ->
                updateTitle(title)
                updateButton(buttonText)
                setupViewListeners()
            }.collect()
        }

        Fullscreen.hideSystemUI(window)
    }

    override fun onStart() {
        super.onStart()

        // These collectors start on every onStart and onStop cancels them, so each return to the
        // foreground runs one pair.
        startedJobs += lifecycleScope.launch {
            settingsDataStore.surveyViewTitleFlow.collect { title ->
                updateTitle(title)
            }
        }

        startedJobs += lifecycleScope.launch {
            settingsDataStore.surveyButtonTitleFlow.collect { buttonText ->
                updateButton(buttonText)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        startedJobs.forEach { it.cancel() }
        startedJobs.clear()
    }

    private fun initializeViews() {
        surveyTitleText = findViewById(R.id.surveyTitleTextQuestion)
        surveyBeginBtn = findViewById(R.id.surveyBeginBtn)
        thankYouOverlay = findViewById(R.id.thankYouOverlaySurvey)
        thankCounter = findViewById(R.id.thankCounterSurvey)
    }

    fun setupViewListeners() {
        surveyBeginBtn.setOnClickListener {
            showQueSurveyDialog()
        }
    }

    private fun showQueSurveyDialog() {
        val dialogFragment = QueSurveyFullscreenDialogFragment()
        dialogFragment.show(supportFragmentManager, "QueSurveyDialog")

        // A bundle without a sent entry reads as false, so only an explicit true shows the
        // overlay.
        supportFragmentManager.setFragmentResultListener("request_key", this) { _, bundle ->
            val isSent = bundle.getBoolean("sent")
            if (isSent) {
                showThankYouOverlay()
            }
        }
    }

    fun updateTitle(title: String) {
        // Whitespace-only text counts as blank, and a stored title such as survey is shown as
        // SURVEY.
        val surveyViewTitle =
            if (title.isBlank()) getString(R.string.share_opinion) else title.uppercase()
        surveyTitleText.text = surveyViewTitle
    }

    fun updateButton(text: String) {
        val surveyViewButton = if (text.isBlank()) getString(R.string.start_survey) else text.uppercase()
        surveyBeginBtn.text = surveyViewButton
    }

    private fun showThankYouOverlay() {
        // The button is disabled before the stored duration is read and is re-enabled only by the
        // end action in hideThankYouOverlay.
        disableUserInteraction()
        lifecycleScope.launch {
            // first() suspends until the settings flow yields one value and then stops collecting.
            val duration = settingsDataStore.testimonialsThankTimeFlow.first()

            if (!isThankViewVisible) {
                isThankViewVisible = true

                thankYouOverlay.visibility = View.VISIBLE
                // The overlay becomes visible at zero alpha so the animation below fades it in
                // from fully transparent.
                thankYouOverlay.alpha = 0f

                // The stored thank-you time is in whole seconds.
                val durationMillis = duration * 1000L
                thankCounter.text = "Powrót za $duration..."
                thankYouOverlay.animate()
                    .alpha(1f)
                    .setDuration(500)
                    .withEndAction {
                        // This timer starts only after the 500 ms fade-in ends. With a stored
                        // duration of 5 it runs for 5000 ms and ticks about once a second, and
                        // because the division truncates, a tick at 4990 ms shows 4.
                        object : CountDownTimer(durationMillis, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                val secondsRemaining = millisUntilFinished / 1000
                                // The overlay starts hiding on the tick where one second or less
                                // remains, so its 500 ms fade overlaps the last second instead of
                                // waiting for onFinish, which hides it only if it is still shown.
                                if (secondsRemaining > 1) {
                                    thankCounter.text = "Powrót za $secondsRemaining..."
                                } else {
                                    thankCounter.text = "Powrót za 1..."
                                    hideThankYouOverlay()
                                }
                            }

                            override fun onFinish() {
                                if (isThankViewVisible) hideThankYouOverlay()
                            }
                        }.start()
                    }
                    .start()
            }
        }
    }

    private fun disableUserInteraction() {
        surveyBeginBtn.isEnabled = false
    }

    private fun enableUserInteraction() {
        surveyBeginBtn.isEnabled = true
    }

    /**
     * The view is removed from layout, the button is re-enabled and the flag is cleared only after
     * the 500 ms fade completes, so a new overlay cannot start until the old one is gone.
     */
    fun hideThankYouOverlay() {
        thankYouOverlay.animate()
            .alpha(0f)
            .setDuration(500)
            .withEndAction {
                thankYouOverlay.visibility = View.GONE
                enableUserInteraction()
                isThankViewVisible = false
            }
            .start()
    }
}
