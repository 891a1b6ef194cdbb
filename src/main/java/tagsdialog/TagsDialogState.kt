/*
 * Holds the tags the dialog lists, plus screen options that also serve as its store.
 */
package tagsdialog

import app.options.ScreenOptions
import me.solrodor.kippi.businesslogic.model.Tag
import store.StoreProvider

data class TagsDialogState(
    val tags: List<Tag> = ArrayList(),
    override val options: ScreenOptions = ScreenOptions()
) : StoreProvider {
    override val store: ScreenOptions get() {
        return options
    }
}
