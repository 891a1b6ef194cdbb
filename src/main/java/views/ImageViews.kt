package views

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import scaling.getScaleHeight

/** The shown drawable as a BitmapDrawable; throws when it is none. */
fun ImageView.bitmapDrawable(): BitmapDrawable = drawable as BitmapDrawable

/** The height, in view pixels, the image is drawn at. */
val ImageView.actualDrawnHeight: Float
    get() = getScaleHeight()
