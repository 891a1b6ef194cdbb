package addtags

import android.content.DialogInterface

/**
 * Cancel button of a dialog: only dismisses it.
 */
class DismissClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
