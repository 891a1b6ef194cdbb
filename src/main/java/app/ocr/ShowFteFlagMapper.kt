package app.ocr

import me.solrodor.kippi.view.ocr.OcrPresenter

/**
 * Loads the first-time experience flag, defaulting to true.
 */
class ShowFteFlagMapper(private val presenter: OcrPresenter) : (Int) -> Boolean {
    /**
     * The Int argument is ignored; a missing preference reads as true.
     */
    override fun invoke(it: Int) = presenter.preferences.getBoolean("showOcrFte", true)
}
