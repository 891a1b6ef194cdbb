/*
 * An immutable snapshot of the clip list screen, which also provides its screen options through
 * StoreProvider. The visible list is computed from the full list whenever a state is built.
 */
package zentenor

import app.zentenor.Filters
import app.zentenor.Clipping
import app.zentenor.SortOrder
import app.options.ScreenOptions

import me.solrodor.kippi.businesslogic.model.Tag

import store.StoreProvider

data class ZentenorState(
    override val options: ScreenOptions,
    val smoothScrollToPosition: Int,
    val scrollPosition: Int,
    val loading: Boolean,
    @JvmField val selectedPosition: Int,
    @JvmField val zentenor: List<Clipping>,
    @JvmField val tags: List<Tag>,
    val showEmptyState: Boolean,
    val sortOrder: SortOrder,
    val randomSeed: Long,
    val filters: Filters
): StoreProvider {

    /**
     * This is declared in the body, so equals, hashCode and toString ignore it, while copy()
     * recomputes it from the new list.
     */
    @JvmField val visibleZentenor = ArrayList(zentenor.filter { it.visible })
}
