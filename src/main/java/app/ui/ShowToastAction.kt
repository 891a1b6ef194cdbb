package app.ui

import android.content.Context
import android.widget.Toast
import me.solrodor.kippi.MainActivity

/**
 * A function that displays a `Toast` with a given message.
 *
 * @property message The message to display in the Toast.
 */
class ShowToastAction(
    activity: MainActivity,
    private val message: String,
) : () -> Unit {
    private val context: Context? = activity
    /**
     * Passed as the Toast duration; 0 is Toast.LENGTH_SHORT, so every toast is short.
     */
    private val duration: Int = 0

    override fun invoke() {
        context?.let {
            Toast.makeText(it, message, duration).show()
        }
    }
}
