/*
 * Turns taps and long presses on a RecyclerView into adapter positions for an ItemGestureListener.
 * Every intercepted touch is fed to a GestureDetector. Its callbacks find the child view under the
 * touch point and pass that child's adapter position to the listener, and touches over empty space
 * produce no callback.
 */
package ui

import android.view.GestureDetector
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import app.ui.ItemGestureListener

internal class RecyclerGestureTouchListener(view: RecyclerView, private val listener: ItemGestureListener): RecyclerView.OnItemTouchListener {

    private val gestureDetector: GestureDetector = GestureDetector(
        view.context,
        object : GestureDetector.SimpleOnGestureListener() {
            public override fun onSingleTapUp(e: MotionEvent): Boolean {
                val childView = view.findChildViewUnder(e.x, e.y)
                if (childView != null) {
                    // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1), e.g. while
                    // the adapter is updating, and that value is passed on unchanged.
                    listener.onItemTapped(view.getChildAdapterPosition(childView))
                }
                return true
            }

            public override fun onLongPress(e: MotionEvent) {
                val childView = view.findChildViewUnder(e.x, e.y)
                if (childView != null) {
                    listener.onItemLongPressed(view.getChildAdapterPosition(childView))
                }
            }
        })

    // Feeds the gesture detector without consuming the event.
    public override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
