package base

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import me.solrodor.kippi.navigation.fragments.ModalFragment

/**
 * The modal's dialog takes the key events, so a BACK press is handed to the activity, where the
 * screens and nav hosts handle it.
 */
class ModalKeyListener(private val fragment: ModalFragment, private val dialog: Dialog) : DialogInterface.OnKeyListener {
    override fun onKey(d: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) {
            return keyCode == KeyEvent.KEYCODE_BACK
        }
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        return true
    }
}
