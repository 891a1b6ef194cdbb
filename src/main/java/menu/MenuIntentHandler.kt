/*
 * Handles a menu click by kind. Kind 0 opens a feedback form web page with an ACTION_VIEW intent
 * started from the presenter's activity, and any other value navigates to the backup settings
 * screen. Each branch first logs under the presenter's tag.
 */
package menu

import android.content.Intent
import android.net.Uri
import android.util.Log
import app.encoders.LogTags
import io.reactivex.functions.Consumer
import me.solrodor.kippi.R
import me.solrodor.kippi.view.menu.MenuPresenter

/**
 * Menu clicks: kind 0 opens the feedback form, any other kind the settings screen.
 */
class MenuIntentHandler(private val presenter: MenuPresenter, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                Log.d(LogTags.tag(presenter), "feedback clicked intent")
                presenter.requireActivity().startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform"))
                )
            }
            else -> {
                Log.d(LogTags.tag(presenter), "settings clicked intent")
                // Kind is fixed at construction, so each menu item gets its own handler.
                presenter.requireNavigator().navigate(R.id.backupFragment)
            }
        }
    }
}
