/*
 * Declares the label queries plus default wrappers that forward to them under the names the other
 * DAOs use.
 */
package app.persistency.dao

import androidx.lifecycle.LiveData
import database.entity.TagEntity

/**
 * Label (tag) DAO, implemented by LabelDao.
 */
interface BaseLabelDao {
    fun insertLabels(list: ArrayList<TagEntity>)
    fun deleteAllLabels()
    fun deleteLabelById(labelId: Long)
    fun observeLabels(): LiveData<List<TagEntity>>
    fun insertLabel(tagEntity: TagEntity): Long

    fun observeAll() = observeLabels()
    fun insert(tagEntity: TagEntity) = insertLabel(tagEntity)
    /**
     * Widens the Int id to Long before delegating; every Int value fits.
     */
    fun deleteById(labelId: Int) = deleteLabelById(labelId.toLong())
    fun deleteAll() = deleteAllLabels()
}
