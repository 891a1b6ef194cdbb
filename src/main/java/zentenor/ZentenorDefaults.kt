/*
 * Holds the fixed configuration of the clip list screen. The add button and its three mini actions
 * are built first and then embedded in the screen options, beside the navigation bar colour, a top
 * bar that hides on scroll and the bottom-left buttons. The snackbar options are separate and are
 * not part of the screen options.
 */
package zentenor

import app.options.BarButtonsOptions
import app.options.BottomBarOptions
import app.options.ButtonOptions
import app.options.FabOptions
import app.options.MiniFabOptions
import app.options.NavigationBarOptions
import app.options.ScreenOptions
import app.options.SnackbarOptions
import app.options.TopBarOptions

import me.solrodor.kippi.R

/**
 * Fixed options for the zentenor screen.
 */
object ZentenorDefaults {

    /**
     * The mini actions are listed in this order: free text, gallery, camera. Each mini action's id
     * must match a view id used by whatever handles its clicks.
     */
    val addFab =
        FabOptions(
            id = R.id.addClipFab,
            icon = R.drawable.ic_baseline_add_24px,
            visible = true,
            actions =
                listOf(
                    MiniFabOptions(
                        id = R.id.freeTextFab,
                        labelRes = R.string.mini_fab_add_from_free_text,
                        iconDrawableRes = R.drawable.ic_text_snippet_24px
                    ),
                    MiniFabOptions(
                        id = R.id.selectFromDeviceFab,
                        labelRes = R.string.mini_fab_add_from_gallery,
                        iconDrawableRes = R.drawable.ic_collections_24px
                    ),
                    MiniFabOptions(
                        id = R.id.takePhotoFab,
                        labelRes = R.string.mini_fab_add_from_camera,
                        iconDrawableRes = R.drawable.ic_camera_alt_24px
                    )
                )
        )

    /**
     * This is a getter, not a stored copy, so it returns the zentenorOptions instance each time.
     * It also does not capture a null value, even though zentenorOptions is declared below it.
     */
    val options get() = zentenorOptions

    /**
     * Each key in the buttons map repeats the id inside its ButtonOptions, and the two must stay
     * the same. Menu and filter start visible, while share, delete and edit start hidden. Neither
     * bar draws behind the content.
     */
    val zentenorOptions =
        ScreenOptions(
            navigationBar =
                NavigationBarOptions(
                    color = R.color.navigationBarColor_semi_transparent
                ),
            topBar = TopBarOptions(drawBehind = false, hideOnScroll = true),
            fab = addFab,
            bottomBar =
                BottomBarOptions(
                    drawBehind = false,
                    leftButtons =
                        BarButtonsOptions(
                            resourceId = R.menu.clips_bottom_left,
                            buttons =
                                mapOf(
                                    R.id.action_menu to
                                        ButtonOptions(
                                            id = R.id.action_menu,
                                            visible = true
                                        ),
                                    R.id.action_filter to
                                        ButtonOptions(
                                            id = R.id.action_filter,
                                            visible = true
                                        ),
                                    R.id.action_share to
                                        ButtonOptions(
                                            id = R.id.action_share,
                                            visible = false
                                        ),
                                    R.id.action_delete to
                                        ButtonOptions(
                                            id = R.id.action_delete,
                                            visible = false
                                        ),
                                    R.id.action_edit to
                                        ButtonOptions(
                                            id = R.id.action_edit,
                                            visible = false
                                        )
                                )
                        )
                )
        )

    /**
     * The snackbar shown after a clip is deleted.
     */
    val deletedSnackbar =
        SnackbarOptions(
            id = R.id.clipDeletedSnackbar,
            text = R.string.clip_deleted_snackbar_text,
            visible = true
        )
}
