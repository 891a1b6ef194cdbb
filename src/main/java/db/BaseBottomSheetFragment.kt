package db

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import mvp.BaseDialogFragment

/**
 * Bottom sheet with an MVI presenter: BaseDialogFragment's presenter handling, shown in a
 * BottomSheetDialog (as BottomSheetDialogFragment does) with the sheet's own theme.
 */
abstract class BaseBottomSheetFragment : BaseDialogFragment() {

    abstract fun getThemeResId(): Int

    override fun getTheme(): Int = getThemeResId()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)
}
