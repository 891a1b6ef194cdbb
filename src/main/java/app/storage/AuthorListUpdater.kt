package app.storage

import androidx.lifecycle.t_2
import database.entity.AuthorEntity
import me.solrodor.kippi.businesslogic.model.Author

/**
 * Publishes the whole mapped list in one call; empty input publishes an empty list.
 */
class AuthorListUpdater(private val authors: t_2<List<Author>>) : (List<AuthorEntity>) -> Unit {
    override fun invoke(entities: List<AuthorEntity>) {
        authors.k(entities.map {
            Author(
                it.authorId,
                it.name,
                it.personalName,
                it.key
            )
        })
    }
}
