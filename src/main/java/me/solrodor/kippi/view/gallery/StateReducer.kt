/*
 * Defines the three state changes that GalleryPresenter folds into GalleryState. Each reducer
 * returns a copy of the old state. Two of them rebuild the top bar's button options for
 * action_next, and one changes only imageUri.
 */
package me.solrodor.kippi.view.gallery

import gallery.GalleryState
import images.SelectedImage
import me.solrodor.kippi.R
import app.options.ButtonOptions

interface StateReducer {
    fun reduce(oldState: GalleryState): GalleryState

    /**
     * Enables Next exactly when an image is given and stores its uri; with null, Next is disabled
     * and imageUri becomes null.
     */
    class SelectImageUpdate(val selectedImage: SelectedImage?) : StateReducer {
        override fun reduce(oldState: GalleryState): GalleryState {
            val screenOptions = oldState.options
            val topBar = screenOptions.topBar
            val buttons = topBar.buttons
            // The nested copies keep every other field of the state, options and top bar; only
            // action_next's entry is passed to copyWithButtons.
            val newState = oldState.copy(
                options = screenOptions.copy(
                    topBar = topBar.copy(
                        buttons = buttons.copyWithButtons(
                            mutableMapOf(
                                R.id.action_next to ButtonOptions(
                                    R.id.action_next,
                                    enabled = selectedImage != null
                                )
                            )
                        )
                    )
                ),
                imageUri = selectedImage?.uri
            )
            return newState
        }
    }

    /**
     * Clears only imageUri; the Next button's enabled flag is left as it was, so it can stay
     * enabled after a click.
     */
    class ClearUriUpdate : StateReducer {
        override fun reduce(oldState: GalleryState): GalleryState {
            val newState = oldState.copy(
                imageUri = null
            )
            return newState
        }
    }

    /**
     * Disables Next but keeps imageUri, so a uri picked before an attach stays in the state.
     */
    class DisableNextUpdate : StateReducer {
        override fun reduce(oldState: GalleryState): GalleryState {
            val screenOptions = oldState.options
            val topBar = screenOptions.topBar
            val buttons = topBar.buttons
            val newState = oldState.copy(
                options = screenOptions.copy(
                    topBar = topBar.copy(
                        buttons = buttons.copyWithButtons(
                            mutableMapOf(
                                R.id.action_next to ButtonOptions(
                                    R.id.action_next,
                                    enabled = false
                                )
                            )
                        )
                    )
                )
            )
            return newState
        }
    }
}
