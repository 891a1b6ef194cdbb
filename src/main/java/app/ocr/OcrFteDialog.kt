/*
 * Builds a bottom sheet dialog from the ocr_fte_dialog layout, binding its root and button after
 * checking that two text views also exist. Once bound, the content view is set, dimming behind the
 * sheet is cleared, and the dialog is made non-cancelable, so back press and outside touches do
 * not dismiss it.
 */
package app.ocr

import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialog
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.databinding.OcrFteDialogBinding

class OcrFteDialog(context: MainActivity) : BottomSheetDialog(context) {

    lateinit var binding: OcrFteDialogBinding

    init {
        val view = layoutInflater.inflate(R.layout.ocr_fte_dialog, null, false)
        val root = view as ConstraintLayout
        // required views are checked in order; the first missing one is reported
        var missingId = R.id.gotItButton
        val gotItButton = ViewBindings.findChildViewById<Button>(view, R.id.gotItButton)
        var inflated: OcrFteDialogBinding? = null
        if (gotItButton != null) {
            missingId = R.id.textView2
            if (ViewBindings.findChildViewById<TextView>(view, R.id.textView2) != null) {
                missingId = R.id.textView4
                if (ViewBindings.findChildViewById<TextView>(view, R.id.textView4) != null) {
                    // The root view fills two of the binding's constructor slots.
                    inflated = OcrFteDialogBinding(root, root, gotItButton)
                }
            }
        }
        // inflated stays null if any lookup failed, and missingId then holds the first absent id.
        if (inflated == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = inflated
        setContentView(binding.root)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        setCancelable(false)
    }
}
