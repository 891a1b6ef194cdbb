package gallery

import android.net.Uri
import app.options.BarButtonsOptions
import app.options.BottomBarOptions
import app.options.ButtonOptions
import app.options.ScreenOptions
import app.options.TopBarOptions
import me.solrodor.kippi.R
import store.StoreProvider

/**
 * The picked image's uri (null until one is picked) and the top bar, whose Next button starts
 * disabled.
 */
data class GalleryState(
    override val options: ScreenOptions = ScreenOptions(
        topBar = TopBarOptions(
            rightButtons = BarButtonsOptions(R.menu.frag_ocr, R.id.action_next)
                .addButtons(ButtonOptions(R.id.action_next, enabled = false))
        ),
        bottomBar = BottomBarOptions(visible = false)
    ),
    val imageUri: Uri? = null
) : StoreProvider
