/*
 * Holds the editor screen's default ScreenOptions. The top bar is offset by -15 dp converted to
 * pixels, and the save action starts disabled. An add-source FAB carries two mini actions, scan
 * ISBN and search online. The bottom bar is hidden and the navigation bar takes a color resource.
 */
package app.ui.edit

import app.options.BarButtonsOptions
import app.options.BottomBarOptions
import app.options.ButtonOptions
import app.options.FabOptions
import app.options.MiniFabOptions
import app.options.NavigationBarOptions
import app.options.ScreenOptions
import app.options.TopBarOptions
import app.util.dpToPx
import me.solrodor.kippi.R

object EditZentenorLayouts {
    /**
     * Built once, on first access of the object, so dpToPx runs then. The FAB and mini-FAB ids are
     * the views the edit handlers look up when moving the FAB and anchoring the ISBN and search
     * modals.
     */
    val defaultConfig = ScreenOptions(
        topBar = TopBarOptions(
            dpToPx(-15).toInt(),
            rightButtons = BarButtonsOptions(
                resourceId = R.menu.frag_edit_clip_top_right,
                buttons = mapOf(
                    R.id.action_save to ButtonOptions(R.id.action_save, enabled = false)
                )
            )

        ),
        fab = FabOptions(
            R.id.addSourceFab,
            actions = listOf(
                MiniFabOptions(
                    R.id.scanIsbnFab,
                    R.string.books_mini_action_scan_isbn,
                    R.drawable.ic_round_document_scanner_24
                ),
                MiniFabOptions(
                    R.id.searchOnlineFab,
                    R.string.books_mini_action_search_online,
                    R.drawable.ic_round_search_24
                )
            )
        ),
        bottomBar = BottomBarOptions(
            visible = false
        ),
        navigationBar = NavigationBarOptions(
            color = R.color.navigationBarColor
        )
    )

}
