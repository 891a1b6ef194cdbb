package app.backupscreen

import app.options.BottomBarOptions
import app.options.ScreenOptions

object BackupDefaults {

  /**
   * The backup screen starts from the default options, with the bottom bar hidden.
   */
  val screenOptions get() = defaultOptions

  val defaultOptions = ScreenOptions().copy(

    bottomBar = BottomBarOptions(visible = false)

  )

}
