/*
 * A view whose background is the platform's translucent dark or light screen drawable, chosen by
 * night mode. It fades in over 300 ms on the first fadeIn call. Nothing shown here clears shown,
 * so later calls return early.
 */
package me.solrodor.kippi.widgets

import app.util.Dimens
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.listeners.OverlayClickListener
import app.util.isNightMode

class FadeOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_STYLE) :
        View(context, attrs, defStyleAttr) {
    var shown = false

    init {
        val backgroundDrawable = if (Dimens.isNightMode(context)) {
            android.R.drawable.screen_background_dark_transparent
        } else {
            android.R.drawable.screen_background_light_transparent
        }
        background = ResourcesCompat.getDrawable(resources, backgroundDrawable, context.theme)
        background.alpha
    }

    fun fadeIn(doOnClick: OverlayClickListener) {
        if (shown) {
            return
        }
        shown = true
        // Starting from fully transparent makes the animation run from 0 to 1.
        alpha = 0f
        setOnClickListener(doOnClick)

        animate()
                .alpha(1f)
                .setDuration(300)
                .start()
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
