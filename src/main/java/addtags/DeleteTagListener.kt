/*
 * Dialog button handler that removes the tag at a fixed position in the presenter's current
 * allTags. It first emits that tag to the parent EditClippingFragment's tagRemovals relay, then
 * deletes it from the repository on a background thread. It then dismisses the dialog.
 */
package addtags

import android.content.DialogInterface
import app.ui.ThreadUtils.runInBackground
import me.solrodor.kippi.view.addtags.AddTagsPresenter
import me.solrodor.kippi.view.edit.EditClippingFragment

class DeleteTagListener(
    private val presenter: AddTagsPresenter,
    private val position: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        (presenter.fragment.parentFragment as EditClippingFragment)
            .tagRemovals
            .emit(presenter.currentState.allTags[position])
        // Dismissal below does not wait for this delete to finish.
        runInBackground {
            presenter.tagInteractor.run {
                val tag = presenter.currentState.allTags[position]
                viewModel.run {
                    // The tags LiveData of the library refreshes itself after the delete.
                    repository.delete(tag)
                }
            }
        }
        dialog.dismiss()
    }
}
