package tagsdialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import decoration.TagSpacingDecoration
import me.solrodor.kippi.R
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.addtags.TagsAdapter
import mvp.BaseDialogFragment
import mvp.Presenter
import ui.ViewBindingHolder
import viewutil.parentViewGroup

class TagsDialogFragment : BaseDialogFragment(), TagsDialogContract {

    private var cachedView: View? = null
    private var binding: TagsDialogViewBinder by AutoClearedValue<TagsDialogViewBinder>(null)

    companion object
    override fun getBindingHolder(): ViewBindingHolder<*> = binding

    override fun setVisibilityState(visibilityState: Int) {
    }

    override fun isFullScreen() = false

    /**
     * requireView throws until onCreateView has returned a view.
     */
    override fun getHeaderView(): View = requireView()

    /**
     * The !! throws if the header view has no parent ViewGroup.
     */
    override fun getContainer(): ViewGroup = parentViewGroup(getHeaderView())!!

    override fun hasItem(position: Int): Boolean {
        return true
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat?): WindowInsetsCompat? {
        return insets
    }

    override fun render(state: TagsDialogState) {
    }

    override fun reloadState() {
    }

    override fun refresh() {
    }

    override fun getNavigation(): Fragment = this

    override fun canUpdate(state: TagsDialogState): Boolean {
        return false
    }

    override fun refreshState() {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The custom view comes from onCreateView with a null parent, so its root is not attached
        // until the dialog takes it.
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
        // Returning the existing or cached root stops a second call from building a new binder and
        // losing the adapter set up below.
        return view ?: cachedView ?: run {
            val viewBinder = TagsDialogViewBinder(inflater, parent)
            binding = viewBinder
            val tagsRecyclerView = viewBinder.binding.tagsRecyclerView

            tagsRecyclerView.setLayoutManager(
                FlexboxLayoutManager(tagsRecyclerView.context).apply {
                    // Tags flow left to right and wrap onto new rows, packed at the start.
                    flexDirection = FlexDirection.ROW
                    flexWrap = FlexWrap.WRAP
                    justifyContent = JustifyContent.FLEX_START
                }
            )

            val tagsAdapter = TagsAdapter(tagsRecyclerView, R.layout.view_tag, null)
            tagsRecyclerView.setAdapter(tagsAdapter)
            tagsRecyclerView.addItemDecoration(
                TagSpacingDecoration(
                    tagsRecyclerView.context
                )
            )
            // Caching the root lets later onCreateView calls return it unchanged.
            viewBinder.root.also { cachedView = it }
        }
    }

    override fun onClick(view: View) {
    }

    override fun createPresenter(): Presenter = TagsDialogPresenter(this)

    override fun setRootView(rootView: View?) {
    }

    override fun updateTags(state: TagsDialogState) {
        if (view != null) {
            // Only runs while a view exists; the cast holds because onCreateView always installs a
            // TagsAdapter.
            val tagsAdapter = binding.binding.tagsRecyclerView.adapter as TagsAdapter

            tagsAdapter.setFilters(state.tags)
        }
    }
}
