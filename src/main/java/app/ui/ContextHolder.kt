package app.ui

import android.content.Context
import me.solrodor.kippi.MainActivity

/** Simple holder class to hold on to a context. */
class ContextHolder(activity: MainActivity) {
    /**
     * The context is the activity itself, not its application context.
     */
    val context: Context = activity
}
