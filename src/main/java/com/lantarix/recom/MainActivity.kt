package com.lantarix.recom

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lantarix.recom.abstracts.FullscreenAbstractActivity
import com.lantarix.recom.activities.TestimonialsActivity
import com.lantarix.recom.activities.survey.WelcomeSurveyActivity
import com.lantarix.recom.databinding.ActivityMainBinding
import com.lantarix.recom.datastore.SettingsDataStoreManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Launcher: opens the configuration screen on an unconfigured device, else the survey or the
 * testimonials screen, by the mode the panel set.
 */
class MainActivity : FullscreenAbstractActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.progressBar2.visibility = View.VISIBLE

        val settingsDataStore = SettingsDataStoreManager(applicationContext)
        lifecycleScope.launch {
            val next = when {
                !settingsDataStore.isConfiguredFlow.first() -> ConfigurationActivity::class.java
                settingsDataStore.isSurveyFlow.first() -> WelcomeSurveyActivity::class.java
                else -> TestimonialsActivity::class.java
            }
            startActivity(Intent(this@MainActivity, next))
            finish()
        }

        Fullscreen.hideSystemUI(window)
    }
}
