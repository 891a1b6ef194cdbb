package gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FrameBinding
import me.solrodor.kippi.R
import ui.ViewBindingHolder

/** Holds layout frag_gallery; the picker fragment goes into its fragmentContainerView. */
class GalleryBinding(inflater: LayoutInflater, container: ViewGroup?) : ViewBindingHolder<FrameBinding>({
    val view = inflater.inflate(R.layout.frag_gallery, container, false) as ViewGroup
    FrameBinding(view, view.findViewById<android.view.View>(R.id.fragmentContainerView)!!, 2)
})
