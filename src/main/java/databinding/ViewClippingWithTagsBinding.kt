package databinding

import com.google.android.material.textview.MaterialTextView
import me.solrodor.kippi.view.zentenor.Clipping
import me.solrodor.kippi.view.zentenor.ClippingContainer
import me.solrodor.kippi.widgets.TagsContainer
import me.solrodor.kippi.widgets.ViewMoreTagsButton

/** The views of view_clipping_with_tags. */
class ViewClippingWithTagsBinding(
    val root: ClippingContainer,
    val authors: MaterialTextView,
    val clipping: Clipping,
    val source: MaterialTextView,
    val tags: TagsContainer,
    val viewMoreTagsButton: ViewMoreTagsButton
)
