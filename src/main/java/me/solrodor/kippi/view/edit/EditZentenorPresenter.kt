package me.solrodor.kippi.view.edit

import android.os.Bundle
import analytics.AnalyticsEvent.AddNewClipSaveButtonClickEvent.ShareSource
import app.ocr.LanguageDetector
import app.ui.ThreadUtils
import app.ui.edit.EditFabClickHandler
import app.ui.edit.EditNavigationHandler
import app.ui.edit.EditState
import app.ui.edit.EditZentenorScreen
import app.ui.edit.EditZentenorView
import app.ui.edit.logSaveButtonClickCoroutine
import app.ui.getCachedArguments
import app.zentenor.Clipping
import app.zentenor.LibraryViewModel
import appsession.AnalyticsTracker
import events.EventRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.solrodor.kippi.navigation.fragments.BasePresenter

/**
 * The clip editor (also inside the add-clip screen): text, tags and book of one clip, saved with
 * the top bar's save (and save-new) actions.
 */
class EditZentenorPresenter(
    private val model: LibraryViewModel,
    val analytics: AnalyticsTracker,
    val languageDetector: LanguageDetector,
) : BasePresenter<EditZentenorScreen, EditState, EditZentenorView>() {

    /** The clip being edited, from the "clipping" argument; a new clip has id 0. */
    val clipping: Clipping
        get() = fragment.getCachedArguments().getSerializable("clipping") as Clipping? ?: Clipping("")

    /** The text as typed; the state's text is the baseline it is compared with. */
    var editedText = ""

    /** The text a new clip starts with (OCR result or shared text), fed by AddClipFragment. */
    val initialTextSubject = EventRelay<String>()

    lateinit var currentState: EditState

    override fun createState(savedInstanceState: Bundle?): EditState {
        val clip = clipping
        editedText = clip.text
        return EditState(text = clip.text, item = clip, tags = clip.tags, currentBook = clip.book)
    }

    override fun onViewAttached() {
        AnalyticsTracker.trackScreenView(analytics, "edit_clip")
    }

    override fun bindIntents() {
        val actions = Observable.mergeArray<EditAction>(
            initialTextSubject.doOnNext { editedText = it }.map { EditAction.SetText(it) },
            intent { view: EditZentenorScreen -> view.textChanges }
                .doOnNext { editedText = it }
                .map { EditAction.TextChange(it) },
            // A tag of the clip is unselected, any other one added.
            intent { view: EditZentenorScreen -> view.tagSelections }
                .map { tag ->
                    if (currentState.tags.any { it.text == tag.text }) EditAction.RemoveTag(tag) else EditAction.AddTag(tag)
                },
            intent { view: EditZentenorScreen -> view.tagRemovals }.map { EditAction.RemoveTag(it) },
            intent { view: EditZentenorScreen -> view.slideOffsets }.map { EditAction.Collapse(it) },
            intent { view: EditZentenorScreen -> view.bookSelections }.map { EditAction.SelectBook(it) },
            intent { view: EditZentenorScreen -> view.books }.map { EditAction.SetBooks(it) },
            intent { view: EditZentenorScreen -> view.heightChanges }.map { EditAction.SetPage(it) },
            intent { view: EditZentenorScreen -> view.addSourceClicks }
                .doOnNext(EditFabClickHandler(this, 2))
                .map { EditAction.ToggleBackground() },
            intent { view: EditZentenorScreen -> view.scanIsbnClicks }
                .doOnNext(EditNavigationHandler(this, 3))
                .map { EditAction.DimBackground() },
            intent { view: EditZentenorScreen -> view.searchOnlineClicks }
                .doOnNext(EditFabClickHandler(this, 1))
                .map { EditAction.DimBackground() },
            // Back: leaves at once when nothing changed, otherwise asks to discard.
            intent { view: EditZentenorScreen -> view.deleteRequests }.flatMap(EditFabClickHandler(this, 0)),
            intent { view: EditZentenorScreen -> view.discardRequests }
                .doOnNext { requireNavigator().canPop() }
                .map { EditAction.Reset() },
            intent { view: EditZentenorScreen -> view.saveRequests }
                .map { saveNew -> save(saveNew) },
        )
        // scan emits the initial state first, then one state per action.
        val states = actions
            .scan(initialState()) { state: EditState, action: EditAction -> action.reduce(state) }
            .doOnNext { currentState = it }
            .observeOn(AndroidSchedulers.mainThread())
        subscribeViewState(states, EditZentenorScreen::renderState)
    }

    /**
     * Writes the clip with its text, tags and book (the picked one, else the one it had). Save-new
     * then starts over with an empty clip; save closes the editor.
     */
    private fun save(saveNew: Boolean): EditAction {
        val state = currentState
        val clip = state.item.copy(text = editedText, book = state.selectedBook ?: state.currentBook)
        ThreadUtils.runInBackground { model.repository.insertZentenor(arrayListOf(clip)) }
        val source = fragment.getCachedArguments().getSerializable("source") as ShareSource?
        if (source != null) {
            val text = editedText
            CoroutineScope(Dispatchers.Default).launch { logSaveButtonClickCoroutine(this@EditZentenorPresenter, text, source) }
        }
        return if (saveNew) {
            editedText = ""
            binding.editText.setText("")
            object : EditAction {
                override fun reduce(oldState: EditState) = EditState()
            }
        } else {
            if (!requireNavigator().canPop()) {
                requireNavigator().navigateToZentenor()
            }
            EditAction.Reset()
        }
    }
}
