/*
 * Holds the library screen's state: clips, tags and books mirrored from the data access object,
 * the active filters, the saved user and the sort order. At construction it restores the user from
 * JSON and the sort order from its stored label in preferences. It then relays each repository
 * stream into its own LiveData. Several getters are simply aliases for these same objects.
 */
package app.zentenor

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.storage.ZentenorDao
import app.storage.PreferenceStore
import com.squareup.moshi.Moshi
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag
import me.solrodor.kippi.businesslogic.model.User

class LibraryViewModel(
        val repository: ZentenorDao,
        val preferences: PreferenceStore) : ViewModel() {
    val zentenorResult = MediatorLiveData<List<Clipping>>()
    val tagsResult = MediatorLiveData<List<Tag>>()
    val booksResult = MediatorLiveData<List<Book>>()
    val filters = MutableLiveData(Filters())
    val currentUser: MutableLiveData<User?>
    val sortOrder: MutableLiveData<SortOrder>
    val user: MutableLiveData<User?> get() = currentUser
    val clips: MediatorLiveData<List<Clipping>> get() = zentenorResult
    val zentenor: MediatorLiveData<List<Clipping>> get() = zentenorResult
    val tags: MediatorLiveData<List<Tag>> get() = tagsResult
    val books: MediatorLiveData<List<Book>> get() = booksResult

    init {
        val moshi = Moshi.Builder().build()
        val userJson = preferences.getString("user", null)
        // With no stored JSON, the user stays null; otherwise the JSON is parsed with a default
        // Moshi adapter.
        val user = if (userJson != null) moshi.adapter(User::class.java).fromJson(userJson) else null
        currentUser = MutableLiveData(user)
        val sortOrderName = preferences.getString("sortOrder", null)
        val order: SortOrder
        // The stored strings equal the SortOrder labels. A missing or unknown value gives
        // DATE_CREATED_Z_A, the same result as "Date Created (Z-A)" itself.
        order = if (sortOrderName == "Random") SortOrder.RANDOM
        else if (sortOrderName == "Date Created (Z-A)") SortOrder.DATE_CREATED_Z_A
        else if (sortOrderName == "Date Created (A-Z)") SortOrder.DATE_CREATED_A_Z
        else SortOrder.DATE_CREATED_Z_A
        sortOrder = MutableLiveData(order)

        // Null emissions are dropped, so a source that emits null leaves the previous list in
        // place.
        zentenorResult.addSource(repository.zentenor) { bookZentenor -> if (bookZentenor != null) zentenorResult.setValue(bookZentenor) }
        tagsResult.addSource(repository.tags) { tags -> if (tags != null) tagsResult.setValue(tags) }
        booksResult.addSource(repository.books) { books -> if (books != null) booksResult.setValue(books) }
    }
}

private val ZentenorDao.zentenor get() = getZentenor()
private val ZentenorDao.tags get() = getTags()
private val ZentenorDao.books get() = getBooks()
