package app.zentenor.view

import android.view.View
import app.zentenor.Clipping2

class ClippingClickListener(
    private val adapter: ZentenorAdapter,
    private val clipping: Clipping2
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Passes the clipping captured when this listener was created.
        adapter.viewMoreTagsButtonClickListener.onNext(clipping)
    }
}
