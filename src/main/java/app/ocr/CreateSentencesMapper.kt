/*
 * Pairs each list of literals with the image view given at construction.
 */
package app.ocr

import me.solrodor.kippi.widgets.ocrimageview.OcrImageView

class CreateSentencesMapper(private val view: OcrImageView) : (ArrayList<*>) -> Pair<ArrayList<*>, OcrImageView> {
    override fun invoke(literals: ArrayList<*>) = Pair(literals, view)
}
