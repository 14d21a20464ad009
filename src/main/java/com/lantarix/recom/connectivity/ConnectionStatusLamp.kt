package com.lantarix.recom.connectivity

import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lantarix.recom.R
import kotlinx.coroutines.launch

/**
 * Draws and keeps a floating connection-status lamp on top of [window]'s content area, reacting to changes
 * in [ConnectionStatusMonitor.status].
 */
object ConnectionStatusLamp {

    /**
     * Sizes are in dp and are converted to pixels with the screen density at attach time.
     */
    private const val SIZE_DP = 16
    private const val MARGIN_DP = 20
    private const val ELEVATION_DP = 10

    /**
     * Adds the lamp as the very last (topmost) child of [window]'s content view and binds it to
     * [ConnectionStatusMonitor] for as long as [lifecycleOwner] is alive. No-op if [window] is null or the
     * lamp is already attached (e.g. [attach] called twice on the same Activity).
     */
    fun attach(window: Window?, lifecycleOwner: LifecycleOwner) {
        val contentView = window?.findViewById<FrameLayout>(android.R.id.content) ?: return
        // The fixed view id is what makes a second attach on the same content view a no-op, so it
        // must stay unique within the layout.
        if (contentView.findViewById<View>(R.id.connectionStatusLamp) != null) return

        val density = contentView.resources.displayMetrics.density
        // Truncates toward zero; at density 2.75, 16 dp becomes 44 px.
        fun dp(value: Int) = (value * density).toInt()

        val lamp = View(contentView.context).apply {
            id = R.id.connectionStatusLamp
            // Explicit elevation keeps the lamp drawn above the other content children.
            elevation = ELEVATION_DP * density
            // TOP or END anchors the lamp to the top corner on the end side, which follows the
            // layout direction, so it flips under right-to-left locales.
            layoutParams = FrameLayout.LayoutParams(dp(SIZE_DP), dp(SIZE_DP), Gravity.TOP or Gravity.END).apply {
                topMargin = dp(MARGIN_DP)
                marginEnd = dp(MARGIN_DP)
            }
        }
        contentView.addView(lamp)

        // Collection is cancelled when the lifecycle is destroyed, so the lamp holds no monitor
        // subscription beyond its Activity.
        lifecycleOwner.lifecycleScope.launch {
            // The StateFlow emits its current value first, so the lamp is coloured right away
            // rather than staying blank until the next change.
            ConnectionStatusMonitor.status.collect { status ->
                lamp.setBackgroundResource(drawableFor(status))
            }
        }
    }

    @DrawableRes
    internal fun drawableFor(status: ConnectionStatus): Int = when (status) {
        ConnectionStatus.CONNECTED -> R.drawable.connection_lamp_green
        ConnectionStatus.SERVER_UNREACHABLE -> R.drawable.connection_lamp_orange
        ConnectionStatus.OFFLINE -> R.drawable.connection_lamp_red
    }
}
