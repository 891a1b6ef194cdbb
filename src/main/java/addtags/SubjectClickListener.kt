package addtags

import android.view.View
import io.reactivex.subjects.PublishSubject

/**
 * Forwards a click to the subject as a payload-free event.
 */
class SubjectClickListener(private val subject: PublishSubject<Any>, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        subject.onNext(Unit)
    }
}
