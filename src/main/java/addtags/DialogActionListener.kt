package addtags

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import me.solrodor.kippi.view.settings.backup.BackupPresenter

/**
 * Positive button of the restore dialog: hands the picked method (0 keep, 1 replace) to the
 * presenter's restore stream.
 */
class DialogActionListener(
    private val kind: Int,
    private val presenter: BackupPresenter,
    private val method: Ref.IntRef
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        presenter.restoreMethodSubject.onNext(method.element)
    }
}
