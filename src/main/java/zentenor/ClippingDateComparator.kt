/*
 * Orders clippings by creation date, from earliest to latest.
 */
package zentenor

import app.zentenor.Clipping

class ClippingDateComparator: Comparator<Clipping> {
    override fun compare(clipping1: Clipping, clipping2: Clipping) =
        compareValues(clipping1.creationDate, clipping2.creationDate)
}
