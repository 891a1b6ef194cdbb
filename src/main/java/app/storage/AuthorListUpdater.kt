/*
 * Converts author entities into Author models and publishes them through the MutableLiveData given
 * at construction, replacing its value.
 */
package app.storage

import androidx.lifecycle.MutableLiveData
import database.entity.AuthorEntity
import me.solrodor.kippi.businesslogic.model.Author

class AuthorListUpdater(private val authors: MutableLiveData<List<Author>>) : (List<AuthorEntity>) -> Unit {
    override fun invoke(entities: List<AuthorEntity>) {
        // LiveData.setValue must run on the main thread.
        authors.setValue(entities.map {
            Author(
                it.authorId,
                it.name,
                it.personalName,
                it.key
            )
        })
    }
}
