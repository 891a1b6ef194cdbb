/*
 * Events the add-tags screen exposes: tag positions tapped or long-pressed, and create-tag clicks.
 */
package addtags

import app.base.BaseFragment
import events.EventRelay

interface AddTagsView : BaseFragment<AddTagsView, AddTagsState, AddTagsBinder> {
    val tagSelections: EventRelay<Int>
    val tagDeletions: EventRelay<Int>
    val createTagClicks: EventRelay<Any>
}
