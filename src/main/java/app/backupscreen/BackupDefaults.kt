/*
 * Defaults for the backup screen: a plain ScreenOptions with the bottom bar hidden.
 */
package app.backupscreen

import app.options.BottomBarOptions
import app.options.ScreenOptions

object BackupDefaults {

  val defaultOptions = ScreenOptions().copy(

    bottomBar = BottomBarOptions(visible = false)

  )

}
