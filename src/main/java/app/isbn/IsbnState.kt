/*
 * Holds the immutable state of the ISBN screen, which the reducers change through copy. Every flag
 * defaults to false, the nullable fields default to null, and options default to the shared
 * toolbar configuration.
 */
package app.isbn

import app.options.ScreenOptions
import me.solrodor.kippi.businesslogic.model.Book
import store.StoreProvider

internal data class IsbnState(
    val showFirstTimeExperience: Boolean = false,
    val cameraPermissionGranted: Boolean = false,
    val booksLoaded: Boolean = false,
    val isbnDetected: String? = null,
    val showEmptyState: Boolean = false,
    val showProgressBar: Boolean = false,
    val analyzeBarcode: Boolean = false,
    val selectedBook: Book? = null,
    override val options: ScreenOptions = IsbnToolbarConfig.toolbarOptions
) : StoreProvider
