/*
 * Inflates the add-tags layout and builds a TagsFilterBinding from its views, stopping with a
 * NullPointerException that names the resource when any required child is missing. The lambda
 * looks up the top-level views first. It then looks up the children of the nested empty-state
 * include and wraps them in a ClippingDetailBinding. Only after every lookup succeeds does it
 * build the outer binding, so a half-built binding is never returned.
 */
package addtags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.ui.binding.ClippingDetailBinding
import app.ui.binding.TagsFilterBinding
import com.google.android.material.button.MaterialButton
import me.solrodor.kippi.R
import me.solrodor.kippi.view.zentenor.Clipping
import me.solrodor.kippi.view.filter.views.TagsRecyclerView
import ui.ViewBindingHolder

class AddTagsBinder(inflater: LayoutInflater, container: ViewGroup?) :
    ViewBindingHolder<TagsFilterBinding>({

        /**
         * With attachToRoot false, the container only supplies layout params; the fragment returns
         * this root from onCreateView itself.
         */
        val rootView = inflater.inflate(R.layout.frag_add_tags, container, false)

        /**
         * Throws ClassCastException if the layout's root is not a ConstraintLayout.
         */
        val rootLayout = rootView as ConstraintLayout

        val createTagView = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.createTag)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.createTag)))

        val clippingDetailView = ViewBindings.findChildViewById<View>(rootView, R.id.emptyStateInclude)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.emptyStateInclude)))
        val clippingDetailLayout = clippingDetailView as ConstraintLayout

        /**
         * These four lookups search inside the include rather than the whole root, so their ids
         * only need to be unique within the included layout.
         */
        val guideline = ViewBindings.findChildViewById<Guideline>(clippingDetailView, R.id.guideline)
            ?: throw NullPointerException("Missing required view with ID: ".plus(clippingDetailView.resources.getResourceName(R.id.guideline)))

        val imageView = ViewBindings.findChildViewById<ImageView>(clippingDetailView, R.id.imageView)
            ?: throw NullPointerException("Missing required view with ID: ".plus(clippingDetailView.resources.getResourceName(R.id.imageView)))

        val subtitleView = ViewBindings.findChildViewById<TextView>(clippingDetailView, R.id.subtitle)
            ?: throw NullPointerException("Missing required view with ID: ".plus(clippingDetailView.resources.getResourceName(R.id.subtitle)))

        val titleView = ViewBindings.findChildViewById<Clipping>(clippingDetailView, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: ".plus(clippingDetailView.resources.getResourceName(R.id.title)))

        /**
         * The include's ConstraintLayout fills both of the first two arguments; the remaining
         * arguments follow the constructor's declared order.
         */
        val emptyStateBinding = ClippingDetailBinding(
            clippingDetailLayout,
            clippingDetailLayout,
            guideline,
            imageView,
            subtitleView,
            titleView,
            0,
        )

        val tagsRecyclerView = ViewBindings.findChildViewById<TagsRecyclerView>(rootView, R.id.tagsRecyclerView)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tagsRecyclerView)))

        // Only checked for presence, not kept in the binding
        ViewBindings.findChildViewById<TextView>(rootView, R.id.textView3)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.textView3)))

        /**
         * The create-tag button, the empty-state binding and the recycler view are passed
         * positionally, so their order must match the TagsFilterBinding constructor.
         */
        TagsFilterBinding(
            rootLayout,
            createTagView,
            emptyStateBinding,
            tagsRecyclerView,
        )
    })
