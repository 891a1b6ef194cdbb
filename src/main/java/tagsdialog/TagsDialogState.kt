package tagsdialog

import app.options.ScreenOptions
import me.solrodor.kippi.businesslogic.model.Tag
import store.StoreProvider

/**
 * The defaults give an empty tag list; getStore returns options.
 */
data class TagsDialogState(
    val tags: List<Tag> = ArrayList(),
    val options: ScreenOptions = ScreenOptions()
) : StoreProvider<ScreenOptions> {
    override fun getStore(): ScreenOptions {
        return options
    }
}
