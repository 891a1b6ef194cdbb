/*
 * Reads the Clipping from the fragment's arguments and, once intents are bound, emits one
 * TagsDialogState holding its tags to the view's renderState on the main thread.
 */
package tagsdialog

import androidx.fragment.app.Fragment
import app.zentenor.Clipping
import com.hannesdorfmann.mosby3.mvi.MviBasePresenter as BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class TagsDialogPresenter(fragment: Fragment) :
    BasePresenter<TagsDialogContract, TagsDialogState>() {

    /**
     * Throws if the fragment has no arguments, and the cast fails if the "clipping" entry is
     * missing or has another type.
     */
    private val clipping = fragment.requireArguments().get("clipping") as Clipping

    override fun bindIntents() {
        subscribeViewState(
            Observable.just(
                TagsDialogState(
                    clipping.tags
                )
            ).observeOn(AndroidSchedulers.mainThread())
        ) { view, state -> view.renderState(state) }
    }
}
