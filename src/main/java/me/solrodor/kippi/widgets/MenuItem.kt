/*
 * A constraint layout that inflates a menu row, reads its title and description from XML
 * attributes, and forwards clicks to a cover view in the row. descriptionText is written to the
 * binding's titleView and hidden when blank, while titleText goes to its subtitleView.
 */
package me.solrodor.kippi.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.SearchResultBinding
import me.solrodor.kippi.R

class MenuItem(context: Context, set: AttributeSet?) : ConstraintLayout(context, set, 0) {
    private val binding: SearchResultBinding
    var descriptionText = ""
        /**
         * The JvmName avoids a JVM signature clash between this setter and the explicit
         * setDescriptionText below.
         */
        @JvmName("descriptionTextChanged")
        set(value) {
            field = value
            binding.titleView.text = value
            // Blank includes whitespace only, so a value of "  " also hides the view.
            binding.titleView.visibility = if (value.isBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

    fun setDescriptionText(value: String) {
        descriptionText = value
    }

    private var titleText: String = ""
        set(value) {
            field = value
            binding.subtitleView.text = value
        }

    init {
        // With attachToRoot false, view is the row's own root and is then added by hand.
        val view = LayoutInflater.from(context).inflate(R.layout.menu_item, this, false)
        addView(view)
        val descriptionTextView = ViewBindings.findChildViewById<TextView>(view, R.id.description)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.description))
        val layout = view as ConstraintLayout
        val titleTextView = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
        binding = SearchResultBinding(layout, descriptionTextView, layout, titleTextView)

        // These are read after binding is assigned because both setters write into the binding.
        val styledAttributes = context.obtainStyledAttributes(set, R.styleable.MenuItem, R.attr.MenuItem, 0)
        // A missing attribute falls back to empty text, which leaves the description view GONE.
        titleText = styledAttributes.getString(R.styleable.MenuItem_title) ?: ""
        descriptionText = styledAttributes.getString(R.styleable.MenuItem_description) ?: ""
        styledAttributes.recycle()
    }

    /**
     * The listener goes to the cover view rather than this layout, so it fires for taps that reach
     * that view.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.coverView.setOnClickListener(listener)
    }
}
