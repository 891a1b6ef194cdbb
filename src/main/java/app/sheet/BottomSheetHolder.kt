package app.sheet

import android.view.View

/** A screen's bottom sheet view, for screens that have one. */
class BottomSheetHolder(val sheet: View)
