package databinding

import com.google.android.material.textview.MaterialTextView
import me.solrodor.kippi.view.zentenor.Clipping
import me.solrodor.kippi.view.zentenor.ClippingContainer

/** The views of view_clipping. */
class ViewClippingBinding(
    val root: ClippingContainer,
    val authors: MaterialTextView,
    val clipping: Clipping,
    val source: MaterialTextView
)
