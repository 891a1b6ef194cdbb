package filter

import app.base.BaseFragment

import io.reactivex.subjects.PublishSubject

/**
 * tagClicks carries the removed chip's position; clearClicks carries no payload.
 */
interface FilterView : BaseFragment<FilterView, FilterState, TagsViewHolder> {
    val tagClicks: PublishSubject<Int>
    val clearClicks: PublishSubject<Any>
}
