/*
 * Runs the tags page as an MVI loop. createState reads the clip and any preselected tags from the
 * screen parameters. bindIntents merges four reducer streams and folds them with scan into
 * successive states, each stored in currentState and rendered on the main thread. Only loaded tags
 * and tag taps change state. Delete and create requests open dialogs and emit no reducer.
 */
package me.solrodor.kippi.view.addtags

import addtags.AddTagsBinder
import addtags.AddTagsState
import addtags.AddTagsView
import addtags.DeleteTagListener
import addtags.DismissClickListener
import analytics.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import app.options.ScreenOptions
import app.ui.ThreadUtils
import app.zentenor.Clipping
import appsession.AnalyticsTracker
import appsession.BookActions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Tag
import me.solrodor.kippi.navigation.fragments.BasePresenter
import me.solrodor.kippi.view.edit.EditClippingFragment
import me.solrodor.kippi.widgets.TextInputDialog

/**
 * Tags page of the edit screen: every tag as a chip, checked when the edited clip has it. A click
 * toggles the tag on the clip, a long press asks to delete the tag, the button creates a tag.
 */
class AddTagsPresenter(
    private val analytics: AnalyticsTracker,
    val tagInteractor: BookActions,
) : BasePresenter<AddTagsView, AddTagsState, AddTagsBinder>() {

    /**
     * Set for each folded state before the switch to the main thread. Reading it before the first
     * state is folded throws, since it is lateinit.
     */
    lateinit var currentState: AddTagsState

    override fun createState(savedInstanceState: Bundle?): AddTagsState {
        val params = requireScreenParams()
        // The clip parameter is required: a missing value or one of another type throws on the
        // cast.
        val clip = params.getSerializable("clip") as Clipping
        @Suppress("UNCHECKED_CAST")
        val tags = params.getSerializable("tags") as? List<Tag> ?: clip.tags
        return AddTagsState(ScreenOptions(), emptyList(), tags, clip)
    }

    override fun onViewAttached() {}

    override fun bindIntents() {
        val tagsRelay = PublishSubject.create<List<Tag>>()
        // Bridges LiveData into Rx; the fragment as owner ties delivery to its lifecycle.
        tagInteractor.viewModel.tagsResult.observe(fragment, tagsRelay::onNext)
        // Each load marks a tag checked when its id is among selectedTags, so checks survive
        // reloads. For example, loaded ids 1, 2, 3 with selected id 2 leave only tag 2 checked.
        val tagsLoaded = tagsRelay.map { tags ->
            { state: AddTagsState -> state.copy(allTags = tags.map { it.copy(checked = state.selectedTags.any { selected -> selected.id == it.id }) }) }
        }

        // index is a position in allTags as last folded; a stale index past the list throws inside
        // the reducer.
        val tagSelected = intent { it.tagSelections }.map { index ->
            { state: AddTagsState ->
                val tag = state.allTags[index]
                // The edit screen keeps the clip's tags; it gets the clicked tag to add or remove.
                (fragment.parentFragment as? EditClippingFragment)?.tagSelections?.onNext(tag)
                // Removal filters by id and addition appends a checked copy, so every entry in
                // selectedTags keeps checked true.
                val selectedTags = if (tag.checked) {
                    state.selectedTags.filter { it.id != tag.id }
                } else {
                    state.selectedTags + tag.copy(checked = true)
                }
                state.copy(
                    allTags = state.allTags.map { if (it.id == tag.id) it.toggleChecked() else it },
                    selectedTags = selectedTags
                )
            }
        }

        val tagDeleted = intent { it.tagDeletions }.doOnNext { index ->
            MaterialAlertDialogBuilder(requireActivity())
                .setMessage(R.string.delete_tag_dialog_text)
                .setNegativeButton(R.string.zentenor_delete_dialog_cancel, DismissClickListener(2))
                .setPositiveButton(R.string.zentenor_delete_dialog_confirm, DeleteTagListener(this, index))
                .show()
        }.flatMap { Observable.empty<(AddTagsState) -> AddTagsState>() }

        val tagCreated = intent { it.createTagClicks }.doOnNext {
            val input = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_create_tag, null) as TextInputDialog
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.create_tag_title)
                .setView(input)
                .setNegativeButton(R.string.zentenor_delete_dialog_cancel, DismissClickListener(2))
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    val text = input.getText()
                    analytics.tracker.logEventObject(AnalyticsEvent.NewTagOkButtonClickEvent(text))
                    ThreadUtils.runInBackground { tagInteractor.viewModel.repository.insertTag(Tag(text)) }
                    dialog.dismiss()
                }
                .show()
        }.flatMap { Observable.empty<(AddTagsState) -> AddTagsState>() }

        // The seed is a fresh createState, so each subscription starts from the screen parameters
        // with no loaded tags.
        val states = Observable.merge(tagsLoaded, tagSelected, tagDeleted, tagCreated)
            .scan(createState(arguments)) { state, reducer -> reducer(state) }
            .doOnNext { currentState = it }
            .observeOn(AndroidSchedulers.mainThread())
        subscribeViewState(states) { view, state -> view.renderState(state) }
    }
}
