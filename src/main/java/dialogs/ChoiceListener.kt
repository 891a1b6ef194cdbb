package dialogs

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

/**
 * Single-choice list of a dialog: keeps the picked index and enables the positive button.
 */
class ChoiceListener(private val kind: Int, private val choice: Ref.IntRef) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        choice.element = which
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
    }
}
