/*
 * Inflates the OCR screen layout and builds its view binding, failing at once when the layout
 * lacks a view the binding needs. The lambda given to ViewBindingHolder looks up each child by id
 * and moves missingId forward before each lookup, so a thrown error names the view that was
 * absent. The guideline is checked but not kept in the binding. The image view is then exposed
 * both as a property and as a plain getter.
 */
package app.ocr

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import me.solrodor.kippi.R
import me.solrodor.kippi.databinding.FragOcrBinding
import me.solrodor.kippi.widgets.Button
import me.solrodor.kippi.widgets.ButtonGroup
import me.solrodor.kippi.widgets.ocrimageview.OcrImageView
import ui.ViewBindingHolder

/**
 * The layout is inflated with attachToRoot false, so it is not added to parent here.
 */
class OcrFragmentView(inflater: LayoutInflater, parent: ViewGroup?) :
    ViewBindingHolder<FragOcrBinding>(inflate@{
        val view = inflater.inflate(R.layout.frag_ocr, parent, false)
        // required views are checked in order; the first missing one is reported
        var missingId = R.id.buttonToggleGroup
        if (ViewBindings.findChildViewById<ButtonGroup>(view, R.id.buttonToggleGroup) != null) {
            missingId = R.id.clearButton
            val clearButton = ViewBindings.findChildViewById<Button>(view, R.id.clearButton)
            if (clearButton != null) {
                // The root is cast to ConstraintLayout; a layout with another root type throws
                // ClassCastException at this point.
                val root = view as ConstraintLayout
                missingId = R.id.finger
                val finger = ViewBindings.findChildViewById<TextView>(view, R.id.finger)
                if (finger != null) {
                    missingId = R.id.guideline3
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline3) != null) {
                        missingId = R.id.ocrImageView
                        val ocrImageView = ViewBindings.findChildViewById<OcrImageView>(view, R.id.ocrImageView)
                        if (ocrImageView != null) {
                            missingId = R.id.selectButton
                            val selectButton = ViewBindings.findChildViewById<Button>(view, R.id.selectButton)
                            if (selectButton != null) {
                                return@inflate FragOcrBinding(root, clearButton, finger, ocrImageView, selectButton)
                            }
                        }
                    }
                }
            }
        }
        /**
         * Reached only when some lookup returned null; getResourceName turns the int id into a
         * readable name for the message.
         */
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }) {
    // The getter gets another JVM name because its default name would clash with getOcrImageView
    // below, which has the same JVM signature.
    @get:JvmName("ocrImageViewRef")
    val ocrImageView: OcrImageView
        get() = binding.ocrImageView

    fun getOcrImageView(): OcrImageView = ocrImageView
}
