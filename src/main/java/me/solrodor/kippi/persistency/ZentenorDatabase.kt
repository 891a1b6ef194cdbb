/*
 * Room database that exposes four DAOs and implements ZentenorDao by forwarding every write to one
 * of them, converting models to entities where the DAO needs it. Every read call builds a new
 * MediatorLiveData whose only source is that DAO's observeAll stream. Changes reach a loader or
 * updater, given the mediator, through an ObserverWrapper. The companion keeps one instance, and
 * InitCallback reads it on first creation to clear seeded before background seeding.
 */
package me.solrodor.kippi.persistency

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.zentenor.Clipping
import app.persistency.dao.AuthorDao
import app.persistency.dao.BaseLabelDao
import app.persistency.dao.BookDao
import app.persistency.dao.ClipDao
import app.storage.DatabaseMigrations
import app.storage.StorageHolder
import app.storage.AuthorListUpdater
import app.storage.BookListUpdater
import app.storage.ZentenorDao
import app.storage.ZentenorLoader
import app.storage.TagListUpdater
import database.entity.AuthorEntity
import database.entity.ClipEntity
import kotlin.jvm.internal.FunctionAdapter
import mapping.toTagEntity
import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Room database that also implements ZentenorDao, turning DAO rows into model lists through
 * MediatorLiveData.
 */
abstract class ZentenorDatabase : RoomDatabase(), ZentenorDao {
    abstract fun getTagDao(): BaseLabelDao

    abstract fun getBookDao(): BookDao

    abstract fun getClippingDao(): ClipDao

    abstract fun getAuthorDao(): AuthorDao

    /**
     * Unlike the tag, author and book updaters, the ZentenorLoader is handed this database as well
     * as the mediator; each call gives its caller a separate mediator and observation.
     */
    override fun getZentenor(): MediatorLiveData<List<Clipping>> {
        val liveData = MediatorLiveData<List<Clipping>>()
        val clipRows = getClippingDao().observeAll()
        liveData.addSource(clipRows, ObserverWrapper(ZentenorLoader(this, liveData)))
        return liveData
    }

    override fun getTags(): MediatorLiveData<List<Tag>> =
        MediatorLiveData<List<Tag>>().apply {
            addSource(getTagDao().observeAll(), ObserverWrapper(TagListUpdater(this)))
        }

    override fun getAuthors(): MediatorLiveData<List<Author>> =
        MediatorLiveData<List<Author>>().apply {
            addSource(getAuthorDao().observeAll(), ObserverWrapper(AuthorListUpdater(this)))
        }

    override fun getBooks(): MediatorLiveData<List<Book>> =
        MediatorLiveData<List<Book>>().apply {
            addSource(getBookDao().observeAll(), ObserverWrapper(BookListUpdater(this)))
        }

    /**
     * Only the book's id goes into the entity, and it is null when there is no book; the
     * clipping's tags are not passed to ClipEntity.
     */
    override fun insertClipping(clipping: Clipping) =
        getClippingDao().insert(
            ClipEntity(clipping.id, clipping.text, clipping.creationDate, clipping.book?.id)
        )

    override fun insertTag(tag: Tag) = getTagDao().insert(tag.toTagEntity())

    override fun insertBook(book: Book) = getBookDao().insert(book)

    override fun deleteTag(tag: Tag) = getTagDao().deleteById(tag.id)

    override fun deleteClipping(clipping: Clipping) = getClippingDao().delete(clipping)

    override fun deleteBook(book: Book) = getBookDao().deleteById(book.id)

    override fun deleteAll() {
        getClippingDao().deleteAll()
        getTagDao().deleteAll()
        getBookDao().deleteAll()
        getAuthorDao().deleteAll()
    }

    /**
     * The models go to ClipDao.insertAll unchanged, unlike insertClipping, which builds a
     * ClipEntity first.
     */
    override fun insertZentenor(zentenor: ArrayList<Clipping>) = getClippingDao().insertAll(zentenor)

    override fun insertBooks(books: ArrayList<Book>) = getBookDao().insertAll(books)

    /**
     * Each tag is converted with toTagEntity and the result is copied into an ArrayList, the type
     * insertLabels takes.
     */
    override fun insertTags(tags: ArrayList<Tag>) =
        getTagDao().insertLabels(ArrayList(tags.map { it.toTagEntity() }))

    override fun insertAuthors(authors: ArrayList<Author>) {
        getAuthorDao().insertAuthors(
            ArrayList(authors.map { AuthorEntity(it.id, it.name, it.personalName, it.key) })
        )
    }

    // Observer backed by a function; equal to any function adapter wrapping the same function.
    class ObserverWrapper<T>(private val observer: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) = observer(value)

        /**
         * Exposes the wrapped function so that equals on another wrapper can compare delegates.
         */
        override fun getFunctionDelegate(): Function<*> = observer

        /**
         * Two wrappers around the same function instance compare equal; a plain Observer that is
         * not a FunctionAdapter never does.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) observer == other.getFunctionDelegate() else
                false
        }

        /**
         * Hashes the function alone so that equal wrappers share a hash code.
         */
        override fun hashCode(): Int {
            return observer.hashCode()
        }
    }

    /**
     * Starts true; InitCallback sets it false only when Room creates a new file, before seeding
     * runs.
     */
    val seeded = AtomicBoolean(true)

    companion object {
        // Volatile makes the value written by getInstance visible on other threads; the
        // synchronized getInstance builds at most once while this stays set.
        @Volatile
        var instance: ZentenorDatabase? = null

        /**
         * Builds the database once (InitCallback seeds it on first creation, MIGRATION_1_2
         * upgrades a version 1 file); the DI's database provider calls this.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, holder: StorageHolder): ZentenorDatabase =
            instance ?: Room.databaseBuilder(context, ZentenorDatabase::class.java, "zentenor")
                .addCallback(InitCallback(holder))
                .addMigrations(DatabaseMigrations.MIGRATION_1_2)
                .build().also { instance = it }
    }
}
