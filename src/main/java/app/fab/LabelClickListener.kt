package app.fab

import android.view.View
import fabmenu.FabActions

/** A click on the label of action [index] counts as a click on its mini button. */
open class LabelClickListener(
    private val listener: View.OnClickListener,
    private val fabActions: FabActions,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onClick(fabActions.buttons[index])
    }
}
