/*
 * Extends the base fragment contract with the chip-tap and clear-tap event streams.
 */
package filter

import app.base.BaseFragment

import events.EventRelay

interface FilterView : BaseFragment<FilterView, FilterState, TagsViewHolder> {
    val tagClicks: EventRelay<Int>
    val clearClicks: EventRelay<Any>
}
