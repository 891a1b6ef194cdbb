/*
 * Orders clippings by creation date, from latest to earliest, by swapping the arguments.
 */
package zentenor

import app.zentenor.Clipping

class ClippingDateReverseComparator: Comparator<Clipping> {
    override fun compare(clipping1: Clipping, clipping2: Clipping) =
        compareValues(clipping2.creationDate, clipping1.creationDate)
}
