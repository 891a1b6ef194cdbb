package me.solrodor.kippi.view.camera

import app.options.BottomBarOptions
import app.options.FabOptions
import app.options.ScreenOptions
import app.options.TopBarOptions
import me.solrodor.kippi.R
import store.StoreProvider

/** The camera screen's bars: a transparent top bar drawn over the preview, the activity's FAB as the shutter, no bottom bar. */
val CameraDefaults = ScreenOptions(
    topBar = TopBarOptions.DEFAULT.value,
    fab = FabOptions(R.id.addClipFab, R.drawable.ic_camera_alt_24px, visible = true),
    bottomBar = BottomBarOptions(visible = false)
)

/** Whether a click is being handled, and the screen's bars. */
data class CameraState(
    val anyClickInProgress: Boolean,
    override val options: ScreenOptions = CameraDefaults
) : StoreProvider
