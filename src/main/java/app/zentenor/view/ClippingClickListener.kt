/*
 * Forwards its clipping to the adapter's view-more-tags relay each time the button is clicked.
 */
package app.zentenor.view

import android.view.View
import app.zentenor.Clipping

class ClippingClickListener(
    private val adapter: ZentenorAdapter,
    private val clipping: Clipping
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.viewMoreTagsButtonClickListener.onNext(clipping)
    }
}
