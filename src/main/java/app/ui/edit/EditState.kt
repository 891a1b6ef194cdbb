package app.ui.edit

import app.options.ScreenOptions
import app.zentenor.Clipping
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag
import store.StoreProvider

/**
 * State of the clip editor. text is the saved baseline (the typed text lives in the presenter),
 * item the clip as it will be saved, tags its tags; progress is the bottom sheet's slide offset and
 * page the sheet's tab (0 tags, 1 books).
 */
data class EditState(
    val screen: ScreenOptions = EditZentenorLayouts.defaultConfig,
    val text: String = "",
    val item: Clipping = Clipping(""),
    val tags: List<Tag> = emptyList(),
    val query: String? = null,
    val progress: Float = 0f,
    val collapsed: Boolean = true,
    val selectedBook: Book? = null,
    val currentBook: Book? = null,
    val books: List<Book> = emptyList(),
    val booksLoaded: Boolean = false,
    val page: Int = 0,
    val isEditable: Boolean = true,
) : StoreProvider {
    override val options: ScreenOptions
        get() = screen
    val screenOptions: ScreenOptions get() = screen
    val bottomSheetSlideOffset: Float get() = progress
}
