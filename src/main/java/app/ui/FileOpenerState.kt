/*
 * Holds the file-opened callback; onFileOpened reads and writes that same callback field.
 */
package app.ui

import android.net.Uri
import me.solrodor.kippi.MainActivity

class FileOpenerState(val activity: MainActivity) {
        var callback: ((Uri?) -> Unit)? = null

        var onFileOpened: ((Uri?) -> Unit)?
            get() = callback
            set(value) { callback = value }
    }
