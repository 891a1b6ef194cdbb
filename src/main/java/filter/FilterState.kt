/*
 * Holds what one render of the filter sheet needs: the title, the clear-button visibility, the
 * chips in filters, plus clips and screen options.
 */
package filter

import app.zentenor.Clipping
import app.zentenor.Filters

import app.options.ScreenOptions

import store.StoreProvider

data class FilterState(val title: String,
                       val clearButtonVisibility: Int,
                       val clips: List<Clipping>,
                       override val options: ScreenOptions,
                       val filters: Filters
) : StoreProvider {
    /**
     * An alias that returns the same filters object on every read.
     */
    val filterSelection: Filters get() = filters
}
