package filter

import app.zentenor.ViewBounds
import io.reactivex.functions.Function

/**
 * Keeps the recognized words that hold a letter or digit (drops stray marks). [lambdaId] only
 * tells the call sites apart.
 */
open class ResultFilter(val lambdaId: Int) : Function<ArrayList<ViewBounds>, ArrayList<ViewBounds>> {
    override fun apply(words: ArrayList<ViewBounds>): ArrayList<ViewBounds> =
        words.filterTo(ArrayList()) { word -> word.title.any { it.isLetterOrDigit() } }
}
