/*
 * Holds a mutable public list of key callback objects, each of whose four handlers returns false
 * unless a subclass overrides it.
 */
package app.listeners

import android.view.KeyEvent

class KeyHandlers {

    open class KeyCallbacks {
        open fun onKeyPress(event: KeyEvent): Boolean = false
        open fun onKeyDown(event: KeyEvent): Boolean = false
        open fun onKeyUp(event: KeyEvent): Boolean = false
        open fun onKeyLongPress(event: KeyEvent): Boolean = false
    }

    val listeners = ArrayList<KeyCallbacks>()

}
