/*
 * Toolbar options for the OCR screen and its edit variant, each listing one action id.
 */
package app.ocr

import app.options.BarButtonsOptions
import me.solrodor.kippi.R

object OcrMenus {
    val ocrMenuItems = BarButtonsOptions(R.menu.frag_ocr, *intArrayOf(R.id.action_next))
    val editOcrMenuItems = BarButtonsOptions(R.menu.frag_edit_ocr, *intArrayOf(R.id.action_done))
}
