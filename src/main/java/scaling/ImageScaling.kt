package scaling

import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.widget.ImageView

/** The drawable shown (its intrinsic size is the bitmap's). */
val ImageView.oDrawable: Drawable
    get() = drawable

/** The horizontal scale the image matrix draws the drawable at. */
fun ImageView.getScaleWidth(): Float {
    val values = FloatArray(9)
    imageMatrix.getValues(values)
    return values[Matrix.MSCALE_X]
}

/** The height, in view pixels, the drawable is drawn at. */
fun ImageView.getScaleHeight(): Float {
    val values = FloatArray(9)
    imageMatrix.getValues(values)
    return values[Matrix.MSCALE_Y] * drawable.intrinsicHeight
}
