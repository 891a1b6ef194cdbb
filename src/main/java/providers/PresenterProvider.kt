/*
 * Builds one presenter per get call: kind picks the constructor, and each argument is read from
 * the positional provider list at that moment. The secondary constructors only wrap one, three or
 * four providers into that list. A kind outside 4, 5, 6, 7 and 20 throws IllegalArgumentException.
 */
package providers

import app.ocr.LanguageDetector
import app.storage.PreferenceStore
import appsession.AnalyticsTracker
import appsession.BitmapResultFactory
import appsession.BookActions
import di.internal.Provider
import me.solrodor.kippi.view.attribution.isbn.IsbnPresenter
import me.solrodor.kippi.view.gallery.GalleryPresenter
import me.solrodor.kippi.view.ocr.OcrPresenter
import me.solrodor.kippi.view.attribution.search.editions.mvi.EditionsPresenter
import me.solrodor.kippi.view.attribution.search.mvi.SearchPresenter
import ocr.emitter.ImageProcessor
import search.SearchApiHolder
import search.SearchUseCase
import openlibrary.OpenLibraryService

/**
 * Builds the presenter that [kind] names from the providers, in the order the screen passes them:
 * 4 ISBN (book actions, tracker, OpenLibrary, preferences), 5 search (tracker, search use case,
 * book actions holder), 7 editions (context, tracker, book actions, OpenLibrary), 6 OCR (preferences,
 * tracker, language detector), 20 gallery (tracker).
 */
class PresenterProvider(
    val module: Any?,
    private val providers: List<Provider<*>>,
    val kind: Int
) : Provider<Any> {
    constructor(module: Any?, first: Provider<*>, kind: Int) : this(module, listOf(first), kind)

    constructor(module: Any?, first: Provider<*>, second: Provider<*>, third: Provider<*>, kind: Int) :
        this(module, listOf(first, second, third), kind)

    constructor(module: Any?, first: Provider<*>, second: Provider<*>, third: Provider<*>, fourth: Provider<*>, kind: Int) :
        this(module, listOf(first, second, third, fourth), kind)

    /**
     * At each call site T is a concrete type, so a provider holding the wrong type throws
     * ClassCastException there. An index past the list, such as kind 4 built with one provider,
     * throws IndexOutOfBoundsException.
     */
    private fun <T> arg(index: Int): T {
        @Suppress("UNCHECKED_CAST")
        return providers[index].get() as T
    }

    override fun get(): Any = when (kind) {
        4 -> IsbnPresenter(arg<BookActions>(0), arg<AnalyticsTracker>(1), arg<OpenLibraryService>(2), arg<PreferenceStore>(3))
        5 -> SearchPresenter(arg<AnalyticsTracker>(0), arg<SearchUseCase>(1), arg<SearchApiHolder>(2))
        // Index 0, the context, feeds no argument, and the book actions are wrapped in a new
        // SearchApiHolder here rather than read from a holder provider.
        7 -> EditionsPresenter(arg<AnalyticsTracker>(1), SearchApiHolder(arg<BookActions>(2)), arg<OpenLibraryService>(3))
        // The ImageProcessor and its BitmapResultFactory are created here rather than read from a
        // provider, so each OCR presenter gets its own.
        6 -> OcrPresenter(BitmapResultFactory(ImageProcessor()), arg<PreferenceStore>(0), arg<AnalyticsTracker>(1), arg<LanguageDetector>(2))
        20 -> GalleryPresenter(arg<AnalyticsTracker>(0))
        else -> throw IllegalArgumentException("No presenter of kind $kind")
    }
}
