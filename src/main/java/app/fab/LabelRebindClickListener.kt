package app.fab

import android.view.View
import fabmenu.FabActions

/** The label listener set again on later renders (same behaviour as LabelClickListener). */
class LabelRebindClickListener(listener: View.OnClickListener, fabActions: FabActions, index: Int) :
    LabelClickListener(listener, fabActions, index)
