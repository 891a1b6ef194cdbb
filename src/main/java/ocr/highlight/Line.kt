package ocr.highlight

import app.zentenor.ViewBounds

class Line(
    literals: List<ViewBounds>
) {
    val height: Int
    /**
     * Sorted by left edge once, so first() is the leftmost word and last() starts furthest right.
     */
    var words = literals.sortedWith(TopComparator())
    init {
        // Height of the tallest word; maxOrNull()!! throws when the line has no words.
        height = words.map { it.bounds.bottom - it.bounds.top }.maxOrNull()!!
    }

    override fun toString() = words.map { it.title }
        .reduce { a, b -> "$a $b" }
        .trim()

    /**
     * Compares [ViewBounds] objects by their left coordinate.
     */
    class TopComparator : Comparator<ViewBounds> {
        /**
         * Perform the comparison.
         *
         * @param a The first object to be compared.
         * @param b The second object to be compared.
         * @return A negative integer, zero, or a positive integer as the first
         *         argument is less than, equal to, or greater than the second.
         */
        override fun compare(a: ViewBounds, b: ViewBounds) = a.left.compareTo(b.left)
    }
}
