package addtags

import app.base.BaseFragment
import io.reactivex.subjects.PublishSubject

/**
 * Events the fragment emits, where the Int payloads are adapter indexes.
 */
interface AddTagsView : BaseFragment<AddTagsView, AddTagsState, AddTagsBinder> {
    val tagSelections: PublishSubject<Int>
    val tagDeletions: PublishSubject<Int>
    val createTagClicks: PublishSubject<Any>
}
