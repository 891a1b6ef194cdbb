package addtags

import android.view.View
import events.EventRelay

/**
 * Forwards a click to the subject as a payload-free event.
 */
class SubjectClickListener(private val subject: EventRelay<Any>, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        subject.onNext(Unit)
    }
}
