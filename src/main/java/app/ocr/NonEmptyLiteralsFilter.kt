/*
 * Predicate that passes only lists with at least one element.
 */
package app.ocr

object NonEmptyLiteralsFilter : (ArrayList<*>) -> Boolean {
    override fun invoke(it: ArrayList<*>) = it.isNotEmpty()
}
