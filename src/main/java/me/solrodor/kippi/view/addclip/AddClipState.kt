package me.solrodor.kippi.view.addclip

import app.options.ScreenOptions
import store.StoreProvider

/**
 * The add-clip screen: the text the editor starts with, and the photos the text was read from
 * (shown, with "take another photo", only when there are any).
 */
data class AddClipState(
    override val options: ScreenOptions,
    val initialText: String,
    val clipPhotos: List<AddClipPresenter.SelectionEntry>,
    val showTakeAnotherPhotoView: Boolean,
    val takeAnotherPhotoListener: Runnable,
) : StoreProvider
