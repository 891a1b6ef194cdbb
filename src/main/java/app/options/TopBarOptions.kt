/*
 * Bundles top bar layout, colour and button settings as an immutable value, with the back button's
 * default icon chosen from buttonColor.
 */
package app.options

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import me.solrodor.kippi.R
import java.util.concurrent.atomic.AtomicBoolean

data class TopBarOptions(
        val topMargin: Int = 0,
        val hideOnScroll: Boolean = false,
        val drawBehind: Boolean = false,
        @ColorRes val backgroundColor: Int = R.color.topBarColor,
        @ColorInt val buttonColor: Int = android.graphics.Color.BLACK,
        val rightButtons: BarButtonsOptions = BarButtonsOptions(),
        val dismissButton: DismissButtonOptions? = DismissButtonOptions(),
        val backButton: BackButtonOptions? = if (buttonColor == android.graphics.Color.BLACK) {
            /**
             * Only an exact BLACK buttonColor gets the black arrow; every other colour gets the
             * white one, each paired with a fresh AtomicBoolean(false).
             */
            BackButtonOptions(R.drawable.ic_round_arrow_back_black_24px, AtomicBoolean(false))
        } else {
            BackButtonOptions(R.drawable.ic_round_arrow_back_white_24px, AtomicBoolean(false))
        }
) {
    companion object {
        /**
         * DEFAULT is a Lazy, so callers read DEFAULT.value, and the transparent draw-behind
         * instance is built once, on first access.
         */
        val DEFAULT = lazy {
            TopBarOptions(drawBehind = true, backgroundColor = R.color.transparent)
        }
    }
}
