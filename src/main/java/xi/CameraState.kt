package xi

import app.options.BottomBarOptions
import app.options.ScreenOptions
import app.options.TopBarOptions
import store.StoreProvider

/** The camera screen's bars: a transparent top bar drawn over the preview, no bottom bar. */
val CameraDefaults = ScreenOptions(
    topBar = TopBarOptions.DEFAULT.value,
    bottomBar = BottomBarOptions(visible = false)
)

/** Whether a click is being handled, and the screen's bars. */
data class CameraState(
    val anyClickInProgress: Boolean,
    override val options: ScreenOptions = CameraDefaults
) : StoreProvider
