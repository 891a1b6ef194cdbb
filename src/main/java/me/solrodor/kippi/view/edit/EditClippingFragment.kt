package me.solrodor.kippi.view.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import app.base.BaseMviFragment
import app.di.AppComponent
import app.tags.PageChangeForwarder
import app.ui.activityComponent
import app.ui.cachedArguments
import app.ui.edit.EditZentenorScreen
import app.ui.edit.EditZentenorView
import app.ui.edit.EditState
import app.ui.edit.ScrollViewTouchListener
import app.ui.isNightMode
import db.Presenter
import events.EventRelay
import factory.PresenterFactory
import java.io.Serializable
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.addclip.AddClipFragment
import me.solrodor.kippi.view.tagandattribution.TagsAndAttributionView
import modules.EditClippingsModule
import store.StoreProvider

class EditClippingFragment : BaseMviFragment(), EditZentenorScreen, Serializable {

    /**
     * Back emits a delete request and returns true for every press.
     */
    override fun onBackPressed(): Boolean {
        deleteRequests.e(Any())
        return true
    }

    override val textChanges = EventRelay<String>()

    override val saveRequests = EventRelay<Boolean>()
    override val closeRequests = EventRelay<Any>()
    override val tagSelections = EventRelay<Tag>()
    override val deleteRequests = EventRelay<Any>()
    override val slideOffsets = EventRelay<Float>()
    private val tagRemovals = EventRelay<Tag>()
    override val bookSelections = EventRelay<Book>()
    override val books = EventRelay<List<Book>>()
    override val heightChanges = EventRelay<Int>()
    override val addSourceClicks = EventRelay<Any>()
    override val scanIsbnClicks = EventRelay<Any>()
    override val searchOnlineClicks = EventRelay<Any>()
    override val discardRequests = EventRelay<Any>()

    private val slideListener = object : TagsAndAttributionView.SlideListener {
        override fun onSlide(slideOffset: Float) {
            slideOffsets.e(slideOffset)
        }
    }

    override var binding: EditZentenorView by AutoClearedValue<EditZentenorView>(null)

    override fun createPresenter(): Presenter {
        val component = activityComponent as AppComponent.ActivityComponent
        val module = EditClippingsModule()
        val appComponent = component.appComponent
        val zentenorProvider = appComponent.zentenorProvider
        val booksProvider = appComponent.booksProvider
        val tagsProvider = component.activityModule.tagsProvider
        return lb.a_2.a(PresenterFactory(module, zentenorProvider, booksProvider, tagsProvider, 7))
            .get() as EditZentenorPresenter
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
        // The hairline is shown only in night mode.
        layoutBinding.tagsAndAttributionInclude.darkModeHairline.visibility =
            if (!root.isNightMode) View.GONE else View.VISIBLE
        val tagsAndAttributionView = editZentenorView.tagsAndAttributionView
        // Each Int the forwarder delivers is emitted on heightChanges.
        val onPageChanged: (Int) -> Unit = { value -> heightChanges.e(value) }
        tagsAndAttributionView.binding.viewPager.registerOnPageChangeCallback(
            PageChangeForwarder(onPageChanged))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editText = binding.editText
        val textChangeObservable = fb.a_2.a_3(gb.a_2(editText)).k(xc.a_2.a())
        val observer = ed.f_2<CharSequence> { sequence ->
            textChanges.e(sequence.toString())
        }
        textChangeObservable.a(observer)
        // The observer is kept in mviDelegate's compositeDisposable, so disposing that also
        // disposes it.
        mviDelegate.compositeDisposable.c(observer)
    }

    override fun render(state: StoreProvider) {
        val editZentenorState = state as EditState
        binding.tagsAndAttributionView.bindPages(this, editZentenorState.tags, editZentenorState.attribution)
        binding.tagsAndAttributionView.bottomSheetBehavior.f0 = N !is AddClipFragment
        binding.tagsAndAttributionView.slideListener = slideListener

        val view = binding.tagsAndAttributionView
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        // Falls back to 0 when the arguments carry no "topMargin".
        lp.topMargin = cachedArguments.getInt("topMargin", 0)
        // Reassigning layoutParams makes the view request a new layout with the margin.
        view.layoutParams = lp
    }

    override fun renderState(state: StoreProvider) {
        val editClippingState = state as EditState
        super.renderState(editClippingState)
        // Skipped entirely while C0() returns null.
        if (C0() != null) {
            binding.editText.apply {
                // Both flags follow isEditable, so a non-editable clip can take focus neither by
                // key nor by touch.
                isFocusable = editClippingState.isEditable
                isFocusableInTouchMode = editClippingState.isEditable
                setInitialText(editClippingState.text)

                // Focus is requested only when the text is empty.
                if (text?.isEmpty() == true) {
                    requestFocus()
                }
            }
        }
    }

    //region user interface
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // A zero bottom IME inset means the keyboard is hidden.
        val imeInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

        if (imeInset == 0) {
            // Ime is hidden
            val lp = (binding.binding.editTextSpace.layoutParams as ViewGroup.LayoutParams)
            // Keeps the text clear of the collapsed sheet and the navigation bar: a peek height of
            // 300 plus a 48 bar inset gives 348.
            lp.height = binding.tagsAndAttributionView.bottomSheetBehavior.peekHeight +
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            binding.binding.editTextSpace.layoutParams = lp
        } else {
            // Ime is emerged and we keep it above the ime
            val lp = (binding.binding.editTextSpace.layoutParams as ViewGroup.LayoutParams)
            // With the keyboard shown, the space matches the IME inset alone and the sheet's peek
            // height no longer counts.
            lp.height = imeInset
            binding.binding.editTextSpace.layoutParams = lp
        }

        // Insets are returned unchanged rather than consumed.
        return insets
    }

    override fun B1() {
        super.B1()
    }

    override fun discard() {
        discardRequests.e(Any())
    }

    override fun onActionClicked(actionId: Int) {
        // Ids other than the three fabs are ignored.
        when (actionId) {
            R.id.addSourceFab -> addSourceClicks.e(Any())
            R.id.scanIsbnFab -> scanIsbnClicks.e(Any())
            R.id.searchOnlineFab -> searchOnlineClicks.e(Any())
        }
    }

    override fun hasItem(itemId: Int): Boolean {
        super.hasItem(itemId)
        // action_save emits false and action_save_new_clip emits true on saveRequests; both return
        // true, and any other id returns false.
        return when (itemId) {
            R.id.action_save -> {
                saveRequests.e(false)
                true
            }
            R.id.action_save_new_clip -> {
                saveRequests.e(true)
                true
            }
            else -> false
        }
    }
    //endregion
}
