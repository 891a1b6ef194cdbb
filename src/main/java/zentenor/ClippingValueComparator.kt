package zentenor

import app.zentenor.Clipping2

/**
 * Oldest first by creationDate. compareValues puts null before any value.
 */
class ClippingValueComparator: Comparator<Clipping2> {
    override fun compare(clipping1: Clipping2, clipping2: Clipping2) =
        compareValues(clipping1.creationDate, clipping2.creationDate)
}
