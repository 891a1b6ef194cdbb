/*
 * Declares the author queries; its one default method, observeAll, forwards to getAuthors so it
 * matches the other DAOs.
 */
package app.persistency.dao

import androidx.lifecycle.LiveData
import database.entity.AuthorEntity

/**
 * Author DAO, implemented by AuthorDao_Impl.
 */
interface AuthorDao {
    fun insertAuthors(authors: ArrayList<AuthorEntity>): List<Long>
    fun findByKey(key: String): AuthorEntity?
    fun getAuthors(): LiveData<List<AuthorEntity>>
    fun deleteAll()

    fun observeAll() = getAuthors()
}
