/*
 * Shows a clipping's tags, read-only, inside a Material alert dialog. onCreateDialog takes its
 * content from onCreateView, which inflates the layout once and sets up a wrapping flexbox
 * RecyclerView with a TagsAdapter and spacing decoration. The presenter from createPresenter
 * pushes a TagsDialogState into renderState, and updateTags passes the tags on to that adapter.
 * Most of the other contract overrides do nothing or return a fixed answer.
 */
package tagsdialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import decoration.TagSpacingDecoration
import me.solrodor.kippi.R
import me.solrodor.kippi.utils.AutoClearedValue
import addtags.TagsAdapter
import app.ui.ItemGestureListener
import mvp.BaseDialogFragment

class TagsDialogFragment : BaseDialogFragment(), TagsDialogContract {

    private var cachedView: View? = null
    /**
     * Starts unset; onCreateView assigns it before updateTags reads the adapter through it.
     */
    override var binding: TagsDialogViewBinder by AutoClearedValue<TagsDialogViewBinder>(null)

    companion object {}

    override fun setVisibilityState(visibilityState: Int) {
    }

    override fun isFullscreen() = false

    /**
     * requireView throws if the fragment has no view yet, and container inherits that requirement.
     */
    override fun getHeaderView(): View = requireView()

    override val container: ViewGroup get() = getHeaderView().parent as ViewGroup

    override fun hasItem(position: Int): Boolean {
        return true
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return insets
    }

    override fun render(state: TagsDialogState) {
    }

    override fun refresh() {
    }

    override fun hasEmptyState(state: TagsDialogState): Boolean = false

    override fun canNavigate(state: TagsDialogState): Boolean {
        return false
    }

    override fun renderState(state: TagsDialogState) {
        updateTags(state)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.tags)
            .setView(onCreateView(requireActivity().layoutInflater, null, null))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                dismiss()
            }
            .create()
    }

    // The view is built once and reused, since the dialog inflates it itself
    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Prefers the fragment's attached view, then the cached root, so a later call returns the
        // same tree and binding instead of inflating a second copy.
        return view ?: cachedView ?: run {
            val viewBinder = TagsDialogViewBinder(inflater, parent)
            // Must be assigned before any state arrives, because updateTags reaches the adapter
            // only through this binding.
            binding = viewBinder
            val tagsRecyclerView = viewBinder.binding.tagsRecyclerView

            tagsRecyclerView.setLayoutManager(
                FlexboxLayoutManager(tagsRecyclerView.context).apply {
                    // Tags flow left to right, wrap onto new lines when a row fills, and pack at
                    // the start of each line.
                    flexDirection = FlexDirection.ROW
                    flexWrap = FlexWrap.WRAP
                    justifyContent = JustifyContent.FLEX_START
                }
            )

            // NoTagChanges turns taps and long presses into no-ops.
            val tagsAdapter = TagsAdapter(tagsRecyclerView, R.layout.view_tag, NoTagChanges)
            tagsRecyclerView.setAdapter(tagsAdapter)
            tagsRecyclerView.addItemDecoration(
                TagSpacingDecoration(
                    tagsRecyclerView.context
                )
            )
            // Caching the root lets the fallback above reuse it.
            viewBinder.root.also { cachedView = it }
        }
    }

    override fun onClick(view: View) {
    }

    override fun createPresenter(): TagsDialogPresenter = TagsDialogPresenter(this)

    override fun setRootView(rootView: View) {
    }

    fun updateTags(state: TagsDialogState) {
        // A state that arrives before the view exists is skipped, not queued.
        if (view != null) {
            // The cast relies on the TagsAdapter installed in onCreateView.
            val tagsAdapter = binding.binding.tagsRecyclerView.adapter as TagsAdapter

            tagsAdapter.setFilters(state.tags)
        }
    }

    /**
     * The dialog only lists the tags, so chip clicks change nothing.
     */
    private object NoTagChanges : ItemGestureListener {
        override fun onItemLongPressed(position: Int) {}
        override fun onItemTapped(position: Int) {}
    }
}
