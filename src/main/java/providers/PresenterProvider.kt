package providers

import app.backup3.LanguageDetector
import app.storage.PreferenceStore
import appsession.AnalyticsTracker
import appsession.BitmapResultFactory
import appsession.BookActions
import di.internal.Provider
import me.solrodor.kippi.view.attribution.isbn.IsbnPresenter
import me.solrodor.kippi.view.gallery.GalleryPresenter
import me.solrodor.kippi.view.ocr.OcrPresenter
import ocr.emitter.ImageProcessor
import openlibrary.OpenLibraryService

/**
 * Builds the presenter that [kind] names from the providers, in the order the screen passes them:
 * 4 ISBN (book actions, tracker, OpenLibrary, preferences), 5 search and 7 editions (tracker,
 * OpenLibrary, book actions), 6 OCR (preferences, tracker, language detector), 20 gallery (tracker).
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

    private fun <T> arg(index: Int): T {
        @Suppress("UNCHECKED_CAST")
        return providers[index].get() as T
    }

    override fun get(): Any = when (kind) {
        4 -> IsbnPresenter(arg<BookActions>(0), arg<AnalyticsTracker>(1), arg<OpenLibraryService>(2), arg<PreferenceStore>(3))
        6 -> OcrPresenter(BitmapResultFactory(ImageProcessor()), arg<PreferenceStore>(0), arg<AnalyticsTracker>(1), arg<LanguageDetector>(2))
        20 -> GalleryPresenter(arg<AnalyticsTracker>(0))
        else -> throw IllegalArgumentException("No presenter of kind $kind")
    }
}
