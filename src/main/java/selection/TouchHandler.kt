package selection

import android.graphics.Matrix
import android.view.View

/** Keeps the image matrix the view drew with last (touches are mapped through it). */
class TouchHandler(val view: View) {
    var matrix: Matrix = Matrix()
}
