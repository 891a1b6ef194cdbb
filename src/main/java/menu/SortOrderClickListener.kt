package menu

import android.content.DialogInterface
import app.zentenor.SortOrder
import me.solrodor.kippi.view.menu.MenuPresenter

/**
 * Picks a sort order: the library re-sorts, the choice is stored under "sortOrder" and the dialog
 * closes.
 */
class SortOrderClickListener(
    private val presenter: MenuPresenter,
    private val sortOptions: Array<SortOrder>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val sortOrder = sortOptions[which]
        presenter.dependencies.preferences.putString("sortOrder", sortOrder.label)
        presenter.dependencies.sortOrder.value = sortOrder
        dialog.dismiss()
    }
}
