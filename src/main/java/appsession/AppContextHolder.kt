/*
 * Exposes the application object as a Context under two names.
 */
package appsession

import android.content.Context
import me.solrodor.kippi.MainApplication

class AppContextHolder(app: MainApplication) {
    val appContext: Context = app
    val context: Context get() = appContext
}
