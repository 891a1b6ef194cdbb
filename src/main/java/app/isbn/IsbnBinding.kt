/*
 * Inflates the ISBN fragment layout without attaching it to the parent, wraps it in a view binding
 * holder, and exposes the camera layout, the progress bar and the preview view.
 */
package app.isbn

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.camera.view.PreviewView
import app.ui.binding.FragIsbnBinding
import me.solrodor.kippi.R
import me.solrodor.kippi.widgets.isbn.IsbnCameraLayout
import ui.ViewBindingHolder

class IsbnBinding(inflater: LayoutInflater, group: ViewGroup?) :
    ViewBindingHolder<FragIsbnBinding>({
        FragIsbnBinding.bind(inflater.inflate(R.layout.frag_isbn, group, false))
    }) {

    val cameraLayout: IsbnCameraLayout get() = binding.cameraLayout

    val progressBar: ProgressBar get() = binding.progressBar

    // The view is looked up once, on first access, and then cached. The non-null assertion throws
    // if the camera layout has no previewView child.
    val previewView by lazy {
        cameraLayout.findViewById<PreviewView>(R.id.previewView)!!
    }
}
