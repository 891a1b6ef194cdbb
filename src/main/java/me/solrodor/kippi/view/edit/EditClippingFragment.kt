/*
 * Hosts the clipping editor screen in an MVI setup: user actions leave the fragment as events on
 * its EventRelay fields, and new state comes back through render and renderState. createPresenter
 * builds the presenter from providers on the activity and app components. onCreateView must run
 * first, because it assigns binding, which onViewCreated, render, renderState and the inset
 * handler all read. Text edits, menu saves, action buttons, bottom sheet slides, tag pager page
 * changes and the back press are each turned into an emission on one relay. Window insets resize a
 * spacer under the text so it stays clear of the keyboard or the collapsed sheet.
 */
package me.solrodor.kippi.view.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import app.base.BaseMviFragment
import app.di.AppComponent
import app.tags.PageChangeForwarder
import androidx.core.widget.doAfterTextChanged
import app.ui.getActivityComponent
import app.ui.getCachedArguments
import app.ui.cachedArguments
import app.ui.edit.EditZentenorScreen
import app.ui.edit.EditZentenorView
import app.ui.edit.EditState
import app.ui.edit.ScrollViewTouchListener
import app.ui.isNightMode
import events.EventRelay
import java.io.Serializable
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.addclip.AddClipFragment
import me.solrodor.kippi.view.tagandattribution.TagsAndAttributionView
import me.solrodor.kippi.view.tagandattribution.slideListener

class EditClippingFragment :
    BaseMviFragment<EditZentenorScreen, EditState, EditZentenorPresenter, EditZentenorView>(),
    EditZentenorScreen, Serializable {

    /**
     * The back press is always consumed, because it returns true, and it is turned into a delete
     * request rather than the default navigation.
     */
    override fun onBackPressed(): Boolean {
        deleteRequests.emit(Any())
        return true
    }

    override val textChanges = EventRelay<String>()

    /**
     * Carries false for a plain save and true for save-and-new-clip; hasItem chooses which.
     */
    override val saveRequests = EventRelay<Boolean>()
    override val closeRequests = EventRelay<Any>()
    override val tagSelections = EventRelay<Tag>()
    override val deleteRequests = EventRelay<Any>()
    override val slideOffsets = EventRelay<Float>()
    override val tagRemovals = EventRelay<Tag>()
    override val bookSelections = EventRelay<Book>()
    override val books = EventRelay<List<Book>>()
    override val heightChanges = EventRelay<Int>()
    override val addSourceClicks = EventRelay<Any>()
    override val scanIsbnClicks = EventRelay<Any>()
    override val searchOnlineClicks = EventRelay<Any>()
    override val discardRequests = EventRelay<Any>()

    /**
     * Held in a field so that render can attach the same listener instance on every state; it
     * forwards each bottom sheet offset unchanged.
     */
    private val slideListener = object : TagsAndAttributionView.SlideListener {
        override fun onSlide(slideOffset: Float) {
            slideOffsets.emit(slideOffset)
        }
    }

    /**
     * Assigned in onCreateView; every other method that reads binding depends on that having run
     * first.
     */
    override var binding: EditZentenorView by AutoClearedValue<EditZentenorView>(null)

    override fun createPresenter(): EditZentenorPresenter {
        // The cast to the concrete component is what exposes appComponent and
        // languageDetectorProvider; a different component type makes this throw
        // ClassCastException.
        val component = getActivityComponent() as AppComponent.ActivityComponentImpl
        val appComponent = component.appComponent
        return EditZentenorPresenter(
            appComponent.modelProvider.get(),
            appComponent.biLoggerInteractorProvider.get(),
            component.languageDetectorProvider.get()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditZentenorView(inflater, container)
        val editZentenorView = binding
        val layoutBinding = editZentenorView.binding
        layoutBinding.scrollView.setOnTouchListener(ScrollViewTouchListener(this))
        val root = editZentenorView.root
        // The hairline is visible only in night mode and gone otherwise.
        layoutBinding.tagsAndAttributionInclude.darkModeHairline.visibility =
            if (!root.isNightMode) View.GONE else View.VISIBLE
        val tagsAndAttributionView = editZentenorView.tagsAndAttributionView
        // Each Int that PageChangeForwarder passes on from the tags pager is emitted unchanged on
        // heightChanges.
        val onPageChanged: (Int) -> Unit = { value -> heightChanges.emit(value) }
        tagsAndAttributionView.binding.viewPager.registerOnPageChangeCallback(
            PageChangeForwarder(onPageChanged))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editText = binding.editText
        // Every edit of the text goes out on textChanges.
        editText.doAfterTextChanged { sequence ->
            textChanges.emit(sequence.toString())
        }
    }

    override fun render(state: EditState) {
        val editZentenorState = state
        // The pages are rebound from the item and tags on every render, not only the first.
        binding.tagsAndAttributionView.bindPages(this, editZentenorState.item, editZentenorState.tags)
        // The sheet's hairline is hidden when this fragment is nested inside an AddClipFragment.
        binding.tagsAndAttributionView.bottomSheetBehavior.showHairline = parentFragment !is AddClipFragment
        binding.tagsAndAttributionView.slideListener = slideListener

        val view = binding.tagsAndAttributionView
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        // The top margin comes from the cached "topMargin" argument and is 0 when that argument is
        // absent.
        lp.topMargin = cachedArguments.getInt("topMargin", 0)
        // Reassigning layoutParams is what makes the view pick up the changed margin, because
        // mutating lp alone does not request a layout.
        view.layoutParams = lp
    }

    override fun renderState(state: EditState) {
        val editClippingState = state
        // Super runs first, so the editable flags and text below are applied after its handling of
        // the state.
        super.renderState(editClippingState)
        // Skipped entirely while there is no view.
        if (view != null) {
            binding.editText.apply {
                isFocusable = editClippingState.isEditable
                isFocusableInTouchMode = editClippingState.isEditable
                setInitialText(editClippingState.text)

                // Focus is requested only when the text is empty after setInitialText, so an empty
                // clip is ready for typing.
                if (text?.isEmpty() == true) {
                    requestFocus()
                }
            }
        }
    }

    //region user interface
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // A bottom IME inset of 0 is taken to mean the keyboard is hidden.
        val imeInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

        if (imeInset == 0) {
            // Ime is hidden
            val lp = (binding.binding.editTextSpace.layoutParams as ViewGroup.LayoutParams)
            // For example, a peek height of 200 and a navigation bar inset of 48 give a 248 px
            // spacer, which lets the text scroll clear of the collapsed sheet.
            lp.height = binding.tagsAndAttributionView.bottomSheetBehavior.peekHeight +
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            binding.binding.editTextSpace.layoutParams = lp
        } else {
            // Ime is emerged and we keep it above the ime
            val lp = (binding.binding.editTextSpace.layoutParams as ViewGroup.LayoutParams)
            // While the keyboard is shown, the spacer matches its height exactly and ignores the
            // sheet.
            lp.height = imeInset
            binding.binding.editTextSpace.layoutParams = lp
        }

        // The insets are returned unconsumed, so other views still receive them.
        return insets
    }

    override fun onResume() {
        super.onResume()
    }

    override fun discard() {
        discardRequests.emit(Any())
    }

    override fun onActionClicked(actionId: Int) {
        // Ids other than the three buttons are ignored.
        when (actionId) {
            R.id.addSourceFab -> addSourceClicks.emit(Any())
            R.id.scanIsbnFab -> scanIsbnClicks.emit(Any())
            R.id.searchOnlineFab -> searchOnlineClicks.emit(Any())
        }
    }

    override fun hasItem(itemId: Int): Boolean {
        // The result of super is discarded; this returns true only for the two save ids, and any
        // other id gives false.
        super.hasItem(itemId)
        return when (itemId) {
            R.id.action_save -> {
                saveRequests.emit(false)
                true
            }
            R.id.action_save_new_clip -> {
                saveRequests.emit(true)
                true
            }
            else -> false
        }
    }
    //endregion
}
