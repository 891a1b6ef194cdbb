package images

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import views.bitmapDrawable

/** The image view's drawable as the BitmapDrawable it holds. */
fun drawableOf(view: ImageView): BitmapDrawable = view.bitmapDrawable()
