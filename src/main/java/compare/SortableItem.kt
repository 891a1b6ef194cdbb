/*
 * Compares two items by first calling prepareForComparison on this item and then on the other, and
 * calls onTieBreak whenever the comparison is zero.
 */
package compare

internal abstract class SortableItem : Comparable<SortableItem> {
    override fun compareTo(other: SortableItem): Int {
        this.prepareForComparison()
        other.prepareForComparison()
        val comparison = 2.compareTo(2)
        if (comparison == 0) {
            onTieBreak()
        }
        return comparison
    }

    abstract fun prepareForComparison()

    abstract fun onTieBreak()
}
