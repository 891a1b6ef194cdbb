/*
 * Defines the edit screen's state changes as actions: each action keeps the argument it was built
 * with, and its reduce returns a new EditState made with copy, leaving the old state as it was.
 * Text and tag actions work out again whether the top bar's save button is enabled, through
 * SaveButtonState. Book actions track a pending book choice against the current book. Collapse,
 * page and background actions adjust the back button, the floating action button and the status
 * bar. FAB visibility depends on both the loaded books and the page, so SetBooks and SetPage each
 * check both and give the same result in either order.
 */
package me.solrodor.kippi.view.edit

import java.util.concurrent.atomic.AtomicBoolean
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag
import app.options.BackButtonOptions
import app.options.TopBarOptions
import app.ui.edit.EditState
import view.ViewFinder

/**
 * Contract for every action: take the previous state and return the next one. The implementations
 * here copy lists with toMutableList or map before changing them, so oldState's lists are never
 * mutated.
 */
interface EditAction {
    fun reduce(oldState: EditState): EditState

    class TextChange(private val text: String) : EditAction {
        override fun reduce(oldState: EditState): EditState {
            val oldScreenState = oldState.screen
            // Save is enabled only when the edited text differs from the baseline stored by
            // SetText, so typing back to the original text disables it again.
            return oldState.copy(screen = oldScreenState.copy(topBar = SaveButtonState.setSaveEnabled(oldScreenState.topBar, text != oldState.text)))
        }
    }

    class SetText(private val initialText: String) : EditAction {
        override fun reduce(oldState: EditState): EditState {
            // Stores the baseline that TextChange compares against; it leaves the save button
            // unchanged.
            return oldState.copy(text = initialText)
        }
    }

    class AddTag(private val tag: Tag) : EditAction {
        override fun reduce(oldState: EditState): EditState {
            val newTags = oldState.tags.toMutableList()
            newTags.add(tag.copy(id = 0))

            val oldScreenState = oldState.screen

            val newScreenState = oldScreenState.copy(topBar = SaveButtonState.setSaveEnabled(
                oldScreenState.topBar,
                ViewFinder.isSaveEnabled(newTags, oldState.query)
            ))

            val oldItem = oldState.item
            val newItemTags = oldItem.tags.toMutableList()
            newItemTags.add(tag.copy(id = 0))
            // The tag is added with id 0 to both lists, but the tag with its own id is what is
            // removed from deletedTags. So re-adding a tag that RemoveTag recorded with the same
            // fields cancels its pending deletion.
            val newDeletedTags = oldItem.deletedTags.toMutableList()
            newDeletedTags.remove(tag)

            return oldState.copy(
                screen = newScreenState,
                item = oldItem.copy(tags = newItemTags, deletedTags = newDeletedTags),
                tags = newTags
            )
        }
    }

    class RemoveTag(private val tag: Tag) : EditAction {
        override fun reduce(oldState: EditState): EditState {
            val newTags = oldState.tags.toMutableList()
            // Matches by text, not id, so every entry with that text is removed, including the
            // id-0 copies that AddTag creates.
            newTags.removeIf { it.text == tag.text }

            val oldScreenState = oldState.screen

            val newScreenState = oldScreenState.copy(topBar = SaveButtonState.setSaveEnabled(
                    oldScreenState.topBar,
                    ViewFinder.isSaveEnabled(newTags, oldState.query)
            ))

            val oldItem = oldState.item
            val newDeletedTags = oldItem.deletedTags.toMutableList()
            newDeletedTags.add(tag)

            // The filtered screen list also becomes item.tags, replacing the item's own list
            // rather than filtering it separately.
            return oldState.copy(
                screen = newScreenState,
                item = oldItem.copy(tags = newTags, deletedTags = newDeletedTags),
                tags = newTags
            )
        }
    }

    class Collapse(private val progress: Float) : EditAction {
        override fun reduce(oldState: EditState): EditState {
            // Example: moving from 1 to 0.5 picks collapse_to_back_rounded, and reaching 1 picks
            // back_to_collapse_rounded. Moving from 0.5 to 0.3 gives null, and the current back
            // button is kept.
            val newDismissButton = when {
                progress == 1f -> BackButtonOptions(R.drawable.back_to_collapse_rounded, AtomicBoolean(true))
                progress < 1f && oldState.progress == 1f -> BackButtonOptions(R.drawable.collapse_to_back_rounded, AtomicBoolean(true))
                else -> null
            }

            // collapsed becomes true only at exactly 0f, and the branches above compare exactly
            // with 1f, so the ends must arrive as those exact values.
            val newExpanded = progress == 0f

            return if (newDismissButton == null)
                oldState.copy(collapsed = newExpanded, progress = progress)
            else {
                val oldScreenState = oldState.screen
                oldState.copy(
                    collapsed = newExpanded,
                    progress = progress,
                    screen = oldScreenState.copy(topBar = oldScreenState.topBar.copy(backButton = newDismissButton))
                )
            }
        }
    }

    class SetTag(private val tag: Tag) : EditAction {
        override fun reduce(oldState: EditState): EditState {
            // Starts from the item's tags, not the screen list, clears checked on all of them and
            // drops those that share the tag's id. deletedTags is replaced by just this tag,
            // discarding earlier entries.
            val newTags = oldState.item.tags.map { it.copy(checked = false) }.toMutableList()
            newTags.removeIf { it.id == tag.id }

            return oldState.copy(
                item = oldState.item.copy(tags = newTags, deletedTags = listOf(tag)),
                tags = newTags
            )
        }
    }

    class SelectBook(private val book: Book) : EditAction {
        override fun reduce(oldState: EditState): EditState {
            val oldSelectedBook = oldState.selectedBook
            val oldScreenState = oldState.screen

            // Example with current book 5 and nothing selected: picking 7 enables save and picking
            // 5 disables it. With no current book (id 0) and 7 already selected, picking 7 again
            // disables save and clears the choice.
            val newSaveEnabled =
                (currentBookId(oldState) != 0L || !isChangedBook(oldSelectedBook)) &&
                (book.id != currentBookId(oldState) || isChangedBook(oldSelectedBook))

            // Picking the already selected book or the current book clears the selection
            val newSelectedBook = when {
                isChangedBook(oldSelectedBook) || currentBookIsSelected(oldState) -> null
                else -> book
            }

            return oldState.copy(
                selectedBook = newSelectedBook,
                screen = oldScreenState.copy(topBar = SaveButtonState.setSaveEnabled(oldScreenState.topBar, newSaveEnabled))
            )
        }

        private fun isChangedBook(oldSelectedBook: Book?) =
            oldSelectedBook != null && book.id == oldSelectedBook.id

        private fun currentBookIsSelected(oldState: EditState) =
            book.id == currentBookId(oldState)

        companion object {

            // Returns 0L when no current book is set; SelectBook compares ids against this value.
            fun currentBookId(state: EditState) = state.currentBook?.id ?: 0L
        }
    }

    class SetBooks(private val books: List<Book>) : EditAction {
        override fun reduce(oldState: EditState): EditState {
            // The FAB shows only on page 1 with a non-empty list. booksLoaded lets SetPage apply
            // the same rule later.
            val newBooksVisible = books.isNotEmpty() && oldState.page == 1
            return oldState.copy(
                books = books,
                booksLoaded = true,
                screen = oldState.screen.copy(fab = oldState.screen.fab.copy(
                    visible = newBooksVisible
                ))
            )
        }
    }

    class SetPage(private val page: Int) : EditAction {
        override fun reduce(oldState: EditState): EditState {
            // Same rule as SetBooks, plus booksLoaded, so switching to page 1 before any books
            // arrive keeps the FAB hidden.
            val newBooksVisible = oldState.booksLoaded && oldState.books.isNotEmpty() && page == 1
            return oldState.copy(
                page = page,
                screen = oldState.screen.copy(fab = oldState.screen.fab.copy(
                    visible = newBooksVisible
                ))
            )
        }
    }

    class ToggleBackground : EditAction {
        override fun reduce(oldState: EditState): EditState {
            val oldScreenState = oldState.screen
            // An expanded FAB gets a transparent status bar and a collapsed one a semi-transparent
            // bar. DimBackground below always forces the collapsed variant.
            val newExpanded = !oldScreenState.fab.expanded
            return oldState.copy(
                screen = oldScreenState.copy(
                    fab = oldScreenState.fab.copy(
                        expanded = newExpanded
                    ),
                    statusBar = oldScreenState.statusBar.copy(
                        color =
                            if (newExpanded)
                                R.color.transparent
                            else
                                R.color.background_semi_transparent
                    )
                )
            )
        }
    }

    class DimBackground : EditAction {
        override fun reduce(oldState: EditState): EditState {
            val oldScreenState = oldState.screen
            return oldState.copy(
                screen = oldScreenState.copy(
                    fab = oldScreenState.fab.copy(
                        expanded = false
                    ),
                    statusBar = oldScreenState.statusBar.copy(
                        color = R.color.background_semi_transparent
                    )
                )
            )
        }
    }

    object SaveButtonState {
        /**
         * The save button must already be in rightButtons.buttons under R.id.action_save,
         * otherwise !! throws NullPointerException. Its copy with the new enabled flag goes to
         * addButtons, and the rest of the top bar is kept.
         */
        fun setSaveEnabled(topBar: TopBarOptions, saveEnabled: Boolean): TopBarOptions {
            return topBar.copy(rightButtons = topBar.rightButtons.addButtons(
                topBar.rightButtons.buttons[R.id.action_save]!!.copy(enabled = saveEnabled)
            ))
        }

    }

    class Reset : EditAction {
        // Leaves the state as it is, as a fresh copy
        override fun reduce(oldState: EditState): EditState {
            return oldState.copy()
        }
    }
}
