package units

import app.util.dpToPx

/** This many dp, in pixels. */
fun Int.toDip(): Float = dpToPx(this)
