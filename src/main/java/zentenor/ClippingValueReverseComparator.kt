package zentenor

import app.zentenor.Clipping2

/**
 * Newest first. The arguments are swapped, so null dates sort last.
 */
class ClippingValueReverseComparator: Comparator<Clipping2> {
    override fun compare(clipping1: Clipping2, clipping2: Clipping2) =
        compareValues(clipping2.creationDate, clipping1.creationDate)
}
