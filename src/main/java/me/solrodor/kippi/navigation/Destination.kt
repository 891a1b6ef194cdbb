package me.solrodor.kippi.navigation

import android.os.Bundle
import me.solrodor.kippi.R

/** A navigation graph destination with the arguments to open it with. */
data class Destination(val route: Int, val args: Bundle) {
    companion object {
        /** Nothing to route to: the main screen, the graph's own start. */
        val NONE = Destination(R.id.zentenorFragment, Bundle.EMPTY)
    }
}

/** What a SEND intent shares. */
enum class ShareAction { TEXT, IMAGE, UNKNOWN }
