/*
 * Handles the editor's FAB and close intents for reactive streams. As a Consumer, accept runs the
 * branch picked by the constructor's action code; as a Function, apply turns a close event into an
 * EditAction stream. Action 2 moves the add-source FAB from the tags container into the activity's
 * root CoordinatorLayout, and EditNavigationHandler's action 1 moves it back.
 */
package app.ui.edit

import me.solrodor.kippi.view.tagandattribution.getBottomSheetBehavior
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.encoders.logTag
import app.ui.removeFromParent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import me.solrodor.kippi.R
import me.solrodor.kippi.view.edit.EditAction
import me.solrodor.kippi.view.edit.EditZentenorPresenter

class EditFabClickHandler(presenter: EditZentenorPresenter, private val action: Int) :
    Consumer<Any>, Function<Any, Observable<EditAction>> {
    private val presenter: EditZentenorPresenter = presenter

    override fun accept(any: Any) {
        when (action) {
            // Clears focus from the editor view, then calls canPop on the navigator; its result is
            // not used here.
            0 -> {
                Log.d(presenter.logTag(), "Cancel button intent")
                presenter.requireView().clearFocus()
                presenter.requireNavigator().canPop()
            }

            2 -> {
                Log.d(presenter.logTag(), "addSourceFabClick")
                val currentState = presenter.currentState
                // Moves the FAB only while the state marks it not expanded.
                if (!currentState.screenOptions.fab.expanded) {
                    val rootCoordinatorLayout =
                        presenter.requireActivity().binding.root
                    val contentView: View =
                        (presenter.binding as EditZentenorView).binding.tagsAndAttributionInclude.tagsAndAttributionViewPagerContainer
                    // The !! throws if the container no longer holds addSourceFab.
                    val addSourceFab = contentView.findViewById<View>(R.id.addSourceFab)!!
                    val originalLayoutParams =
                        addSourceFab.layoutParams as ViewGroup.MarginLayoutParams
                    // Stores the original params so that the collapse path can re-add the FAB with
                    // them.
                    addSourceFab.setTag(R.id.originalLayoutParams, originalLayoutParams)
                    // Copying from the margin params keeps the width, height and margins, and adds
                    // CoordinatorLayout fields such as gravity.
                    val newLayoutParams =
                        CoordinatorLayout.LayoutParams(originalLayoutParams)
                    // Gravity.BOTTOM | Gravity.END
                    newLayoutParams.gravity = 8388693
                    newLayoutParams.setMargins(
                        originalLayoutParams.leftMargin,
                        newLayoutParams.topMargin,
                        originalLayoutParams.rightMargin,
                        originalLayoutParams.bottomMargin
                    )
                    // addView throws IllegalStateException for a child that still has a parent, so
                    // the FAB must be detached first.
                    addSourceFab.removeFromParent()
                    rootCoordinatorLayout.addView(addSourceFab, newLayoutParams)
                }
            }

            else -> {
                // Every action code other than 0 or 2 lands here; the search modal is anchored on
                // searchOnlineFab in the root layout.
                Log.d(presenter.logTag(), "searchOnlineFabClick")
                presenter.requireNavigator()
                    .showSearchModal(
                        presenter.fragment,
                        presenter.clipping,
                        presenter.requireActivity().binding.root
                            .findViewById(R.id.searchOnlineFab)!!
                    )
            }
        }
    }

    /**
     * If the edited text equals the state's text, it closes at once and emits one Reset. Otherwise
     * it asks for confirmation.
     */
    override fun apply(o: Any): Observable<EditAction> =
        if (presenter.editedText == presenter.currentState.text) {
            // At a stored slide offset of exactly 1.0 the bottom sheet is collapsed. Any other
            // offset falls through to navigation.
            if (presenter.currentState.bottomSheetSlideOffset == 1.0f) {
                (presenter.binding as EditZentenorView).tagsAndAttributionView.getBottomSheetBehavior()
                    .state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                if (!presenter.requireNavigator().canPop()) {
                    presenter.requireNavigator().navigateToZentenor()
                }
            }
            Observable.just(EditAction.Reset())
        } else {
            val result = PublishSubject.create<EditAction>()
            // Cancel only dismisses the dialog; confirm calls canPop on the navigator.
            MaterialAlertDialogBuilder(presenter.requireActivity()).run {
                setMessage(R.string.edit_clip_unsaved_changes_dialog_text)
                setNegativeButton(R.string.edit_clip_unsaved_changes_dialog_cancel) { _, _ -> }
                setPositiveButton(R.string.edit_clip_unsaved_changes_dialog_confirm) { _, _ ->
                    presenter.requireNavigator().canPop()
                }
                show()
            }
            result
        }
}
