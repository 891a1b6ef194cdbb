package app.options

import androidx.annotation.DrawableRes
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Back icon.
 */
data class BackButtonOptions(
          @DrawableRes val resId: Int,
          val animate: AtomicBoolean
) : Option
