/*
 * Inflates the clip list layout and builds its binding by hand. Children of the empty-state
 * include are looked up inside it and wrapped in a ClippingDetailBinding. That binding and the
 * recycler view, found from the root, go into a ZentenorListBinding on the root CoordinatorLayout.
 * Any missing view throws a NullPointerException naming its resource. The properties below give
 * callers such as ArrowAlignRunnable the empty-state layout, the include binding and the recycler
 * view.
 */
package zentenor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings

import app.ui.binding.ClippingDetailBinding
import app.ui.binding.ZentenorListBinding

import me.solrodor.kippi.R
import me.solrodor.kippi.view.zentenor.Clipping
import me.solrodor.kippi.view.zentenor.recyclerview.ZentenorRecyclerView

import ui.ViewBindingHolder

/**
 * group may be null; it is only passed to inflate and never kept.
 */
class ZentenorViewHolder(inflater: LayoutInflater, group: ViewGroup?) :
    ViewBindingHolder<ZentenorListBinding>(
        {
            /**
             * attachToRoot is false, so the view is not added to group here; group only supplies
             * layout parameters.
             */
            val view = inflater.inflate(R.layout.frag_zentenor, group, false)
            /**
             * The include's children are looked up inside emptyStateView, not the root, so their IDs only
             * need to be unique within the include.
             */
            val emptyStateView = ViewBindings.findChildViewById<View>(view, R.id.emptyStateInclude)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".concat(
                        view.resources.getResourceName(R.id.emptyStateInclude)
                    )
                )
            /**
             * This arrow is the view that ArrowAlignRunnable later shifts and rotates.
             */
            val imageView = ViewBindings.findChildViewById<ImageView>(emptyStateView, R.id.arrow)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".concat(
                        emptyStateView.resources.getResourceName(R.id.arrow)
                    )
                )
            val clipping = ViewBindings.findChildViewById<Clipping>(emptyStateView, R.id.clipping)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".concat(
                        emptyStateView.resources.getResourceName(R.id.clipping)
                    )
                )
            /**
             * The include's root must be a ConstraintLayout, or this cast throws
             * ClassCastException. The same layout is passed twice to the binding below.
             */
            val layout = emptyStateView as ConstraintLayout
            val detailImageView = ViewBindings.findChildViewById<ImageView>(emptyStateView, R.id.imageView)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".concat(
                        emptyStateView.resources.getResourceName(R.id.imageView)
                    )
                )
            val textView = ViewBindings.findChildViewById<TextView>(emptyStateView, R.id.textView)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".concat(
                        emptyStateView.resources.getResourceName(R.id.textView)
                    )
                )
            /**
             * Arguments are matched by position, so this order must follow the
             * ClippingDetailBinding constructor.
             */
            val clippingDetailBinding = ClippingDetailBinding(
                layout,
                imageView,
                clipping,
                layout,
                detailImageView,
                textView
            )
            /**
             * Unlike the include's children, the recycler view is found from the fragment root.
             */
            val recyclerView = ViewBindings.findChildViewById<ZentenorRecyclerView>(view, R.id.recyclerView)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".concat(
                        view.resources.getResourceName(R.id.recyclerView)
                    )
                )
            /**
             * The root of frag_zentenor must be a CoordinatorLayout, or this cast throws
             * ClassCastException.
             */
            ZentenorListBinding(
                view as CoordinatorLayout,
                clippingDetailBinding,
                recyclerView
            )
        }
    ) {

    // Casts the include binding's emptyState on each read and returns the layout whose padding
    // ArrowAlignRunnable sets.
    val emptyState: ConstraintLayout
        get() = this.emptyStateInclude.emptyState as ConstraintLayout

    // Delegates to the list binding on each read, with no caching.
    val recyclerView: ZentenorRecyclerView
        get() = this.binding.zentenorRecyclerView

    // Stored once when the holder is built, so every read of emptyState uses this same binding
    // object.
    val emptyStateInclude: ClippingDetailBinding = this.binding.clippingBinding
}

/** Appends the missing view's resource name to the message. */
private fun String.concat(other: String) = this + other
