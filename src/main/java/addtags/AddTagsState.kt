/*
 * Immutable state of the add-tags screen: all tags, the selected tags, the clipping being edited,
 * plus the StoreProvider's screen options.
 */
package addtags

import app.zentenor.Clipping
import me.solrodor.kippi.businesslogic.model.Tag
import app.options.ScreenOptions
import store.StoreProvider

data class AddTagsState(
    override val options: ScreenOptions,
    val allTags: List<Tag>,
    val selectedTags: List<Tag>,
    val editedClipping: Clipping,
) : StoreProvider
