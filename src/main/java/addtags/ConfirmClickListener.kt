package addtags

import android.content.DialogInterface
import app.ui.ThreadUtils
import io.reactivex.subjects.PublishSubject
import me.solrodor.kippi.navigation.fragments.BasePresenter
import me.solrodor.kippi.view.zentenor.ZentenorAction
import me.solrodor.kippi.view.zentenor.ZentenorPresenter

/**
 * Confirm button of a delete dialog. Kind 1 deletes the selected clip of the clips list and emits
 * StartLoading on the relay.
 */
class ConfirmClickListener(
    private val kind: Int,
    private val relay: PublishSubject<Any>,
    private val presenter: BasePresenter<*, *, *>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val zentenorPresenter = presenter as ZentenorPresenter
        val state = zentenorPresenter.currentState
        val clip = state.visibleZentenor[state.selectedPosition]
        val dao = zentenorPresenter.repository.viewModel.repository
        ThreadUtils.runInBackground { dao.deleteClipping(clip) }
        relay.onNext(ZentenorAction.StartLoading())
    }
}
