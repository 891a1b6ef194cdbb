package app.zentenor.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

// Keeps the item's parents from intercepting touches on the view-more button.
class ParentTouchInterceptor(private val viewHolder: ZentenorAdapter.ClippingViewHolder) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        (viewHolder.itemView as ViewGroup).requestDisallowInterceptTouchEvent(true)
        // Returning false lets the button still handle the event, so its click listener fires.
        return false
    }
}
