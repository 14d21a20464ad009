package com.lantarix.recom

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.lantarix.recom.abstracts.FullscreenAbstractActivity
import com.lantarix.recom.databinding.ActivityConfigurationBinding
import com.lantarix.recom.datastore.SettingsDataStoreManager
import com.lantarix.recom.domain.SettingsManager
import com.lantarix.recom.recomApi.RecomApi
import kotlinx.coroutines.launch

/**
 * Checks the typed client id against the panel; on success stores the panel's settings and the
 * client id, marks the device configured and opens the main screen.
 */
class ConfigurationActivity : FullscreenAbstractActivity() {

    private lateinit var binding: ActivityConfigurationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfigurationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.saveBtn.setOnClickListener {
            configure(binding.tokenInput.text.toString().trim())
        }
        Fullscreen.hideSystemUI(window)
    }

    private fun configure(clientId: String) {
        binding.progressBar.visibility = View.VISIBLE
        binding.saveBtn.isEnabled = false
        RecomApi.getClientSettings(
            clientId,
            callback = { settings ->
                lifecycleScope.launch {
                    SettingsManager(applicationContext).updateRemoteSettings(settings).join()
                    val settingsDataStore = SettingsDataStoreManager(applicationContext)
                    settingsDataStore.setClientId(clientId)
                    settingsDataStore.setIsConfigured(true)
                    startActivity(Intent(this@ConfigurationActivity, MainActivity::class.java))
                    finish()
                }
            },
            apiErrorCallback = { response, error ->
                showMessage(error?.message ?: "Błąd serwera (${response.code()})")
            },
            finalCallback = {
                binding.progressBar.visibility = View.GONE
                binding.saveBtn.isEnabled = true
            },
            failureCallback = {
                showMessage("Brak połączenia z serwerem. Spróbuj ponownie.")
            }
        )
    }

    private fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
