/*
 * Stores the detected ISBN and turns barcode analysis off in the same state step.
 */
package app.isbn

import store.Reducer

internal class SetIsbnAction(private val isbn: String) : Reducer<IsbnState> {
    override fun reduce(oldState: IsbnState) =
        oldState.copy(isbnDetected = isbn, analyzeBarcode = false)
}
