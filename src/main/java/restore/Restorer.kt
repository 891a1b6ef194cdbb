package restore

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.LifecycleOwner

import app.zentenor.Clipping
import app.errors.RestoreCanceledException
import app.progress.HideProgressAction
import app.progress.RestoreProgress
import app.progress.ShowProgressAction
import app.storage.ZentenorDao
import app.ui.AddLifecycleObserverAction
import app.ui.FileOpenerState
import app.ui.ResumeWithUriCallback
import app.ui.await
import app.ui.ThreadUtils.runOnMainThread

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader

import kotlinx.coroutines.suspendCancellableCoroutine

import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag
import me.solrodor.kippi.persistency.backup.serialization.Backup
import me.solrodor.kippi.persistency.backup.serialization.BackupAuthor
import me.solrodor.kippi.persistency.backup.serialization.BackupBook
import me.solrodor.kippi.persistency.backup.serialization.BackupJsonAdapterFactory
import me.solrodor.kippi.persistency.backup.serialization.BackupTag
import me.solrodor.kippi.utils.FileOpenerObserver

import org.threeten.bp.LocalDateTime

/**
 * [openAndRestore] opens a dialog into which the user can select a file, then calls [restore] with that file's [Uri]
 * And the dialog box's result is handled asynchronously via coroutines and [kotlinx.coroutines.suspendCancellableCoroutine].
 *
 * [insertBooks] [insertClips] and [restoreFromBackup] all convert from the JSON [Backup.books], [Backup.tags]
 * etc. format to the current database format.
 *
 * [restore] takes the selected json file, parses it into a [Backup] and writes it to the database,
 * clearing the existing data first when asked to.
 */
class Restorer(private val activity: MainActivity, private val opener: FileOpenerState, private val store: ZentenorDao) {
    /**
     * Suspends until the picker returns. A null Uri means the user backed out; it surfaces as
     * RestoreCanceledException, so nothing is read or deleted.
     */
    suspend fun openAndRestore(lifecycleOwner: LifecycleOwner, replace: Boolean) {
        Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
            .setType("application/json").also { opener.activity.startActivityForResult(it, 2) }
        val uri = suspendCancellableCoroutine<Uri?> { continuation ->
            val observer = FileOpenerObserver(continuation)
            opener.callback = ResumeWithUriCallback(continuation, lifecycleOwner, observer)
            // The observer is registered from the main thread, where lifecycle observers are
            // added.
            runOnMainThread(AddLifecycleObserverAction(lifecycleOwner, observer))
        }?.also { restore(it, replace) } ?: throw RestoreCanceledException()
    }

    private suspend fun insertBooks(backup: Backup) {
        val authors: List<Author> = store.getAuthors().await()
        // Backup map keys become the book ids, so zentenor' book references still match. Every
        // author id must already be in store.getAuthors(), or the !! throws.
        val mappedBooks: Map<Long, Book> = backup.books.mapValues { (bookId, book: BackupBook) ->
            val mappedAuthors = book.authors.map { authorId ->
                authors.firstOrNull { it.id == authorId }!!
            }
            Book(book.title, book.covers, mappedAuthors, book.isbn10, book.isbn13, bookId)
        }
        store.insertBooks(ArrayList(mappedBooks.values))
    }

    private suspend fun insertClips(backup: Backup) {
        val tags: List<Tag> = store.getTags().await()
        val mappedTags: MutableMap<Int, Tag> = HashMap()
        for (tag in tags) {
            mappedTags[tag.id] = tag
        }
        val books: List<Book> = store.getBooks().await()
        val mappedClips: List<Clipping> = backup.zentenor.map { clip ->
            val clipTags = clip.tags.map { mappedTags[it]!! }
            val book = books.firstOrNull { clip.book != null && it.id == clip.book }
            Clipping(clip.text, clipTags, LocalDateTime.parse(clip.creationDate), book, clip.id)
        }
        store.insertZentenor(ArrayList(mappedClips))
    }

    private suspend fun restore(uri: Uri, replace: Boolean) {
        val progress = RestoreProgress(activity).also { runOnMainThread(ShowProgressAction(it)) }

        try {
            val stringBuilder = StringBuilder()
            try {
                activity.contentResolver.openInputStream(uri)?.use { inputStream ->
                    BufferedReader(InputStreamReader(inputStream)).forEachLine { line ->
                        stringBuilder.append(line)
                    }
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                throw e
            } catch (e: IOException) {
                e.printStackTrace()
                throw e
            }

            val json = stringBuilder.toString()
            // addLast puts the reflective Kotlin factory behind BackupJsonAdapterFactory, so the
            // custom adapters are tried first.
            val moshi = Moshi.Builder().add(BackupJsonAdapterFactory()).addLast(KotlinJsonAdapterFactory()).build()
            val backup: Backup = moshi.adapter(Backup::class.java).fromJson(json)!!

            // Existing data is deleted only after parsing succeeded, because a failed parse throws
            // above.
            if (replace) {
                store.deleteAll()
            }
            restoreFromBackup(backup)
        } finally {
            runOnMainThread(HideProgressAction(progress))
        }
    }

    /**
     * Order matters: authors, then books (which look up authors), then tags, then zentenor (which
     * look up tags and books).
     */
    private suspend fun restoreFromBackup(backup: Backup) {
        run {
            val authors: MutableList<Author> = ArrayList(backup.authors.keys.size)
            for (authorId in backup.authors.keys) {
                val author: BackupAuthor = backup.authors[authorId]!!
                authors.add(Author(authorId, author.name, author.personalName, author.key))
            }
            store.insertAuthors(ArrayList(authors))
        }

        insertBooks(backup)

        run {
            val tags: MutableList<Tag> = ArrayList(backup.tags.keys.size)
            for (tagId in backup.tags.keys) {
                val tag: BackupTag = backup.tags[tagId]!!
                tags.add(Tag(tag.text, id = tagId))
            }
            store.insertTags(ArrayList(tags))
        }

        insertClips(backup)
    }
}
