package filter

import zentenor.BaseClipping
import app.zentenor.BookFilters

import app.options.ScreenOptions

import store.StoreProvider

/**
 * Snapshot drawn by render; options fulfils StoreProvider.
 */
data class FilterState(val title: String,
                       val clearButtonVisibility: Int,
                       val clips: List<BaseClipping>,
                       override val options: ScreenOptions,
                       val filters: BookFilters
) : StoreProvider {
    val filterSelection: BookFilters get() = filters
}
