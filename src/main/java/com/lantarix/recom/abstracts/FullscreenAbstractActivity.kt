package com.lantarix.recom.abstracts

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lantarix.recom.Fullscreen
import com.lantarix.recom.connectivity.ConnectionStatusLamp

/**
 * Base of the kiosk screens: keeps the system bars hidden and shows the connection lamp.
 */
abstract class FullscreenAbstractActivity : AppCompatActivity() {

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // After onCreate, so the lamp is added on top of the screen's own content.
        ConnectionStatusLamp.attach(window, this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            Fullscreen.hideSystemUI(window)
        }
    }
}
