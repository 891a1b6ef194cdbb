package app.persistency.dao

import androidx.lifecycle.LiveData
import app.zentenor.Clipping
import database.entity.ClipBookCrossRef
import database.entity.ClipEntity
import database.entity.ClipLabelsCrossRef
import database.entity.ClipWithTags
import database.entity.TagEntity
import me.solrodor.kippi.persistency.ZentenorDatabase

/**
 * Clip DAO; ClipDao_Impl implements the queries and wraps updateClips/updateClipping in a transaction.
 */
abstract class ClipDao(private val database: ZentenorDatabase) {
    abstract fun deleteClipLabels(list: ArrayList<ClipLabelsCrossRef>)
    abstract fun deleteClipBook(clipBookCrossRef: ClipBookCrossRef)
    abstract fun deleteClip(clipEntity: ClipEntity)
    abstract fun observeClips(): LiveData<List<ClipWithTags>>
    abstract fun insertClip(clipEntity: ClipEntity): Long
    abstract fun insertClipLabels(list: ArrayList<ClipLabelsCrossRef>)
    abstract fun insertClipBook(clipBookCrossRef: ClipBookCrossRef)
    abstract fun deleteAllClips()

    fun observeAll() = observeClips()
    fun insert(clipEntity: ClipEntity) { insertClip(clipEntity) }
    fun delete(clipping: Clipping) = deleteClip(ClipEntity(clipping.id, clipping.text, clipping.creationDate, clipping.book?.id))
    fun deleteAll() = deleteAllClips()
    fun insertAll(zentenor: ArrayList<Clipping>) = updateClips(zentenor)

    open fun updateClips(zentenor: ArrayList<Clipping>) {
        zentenor.forEach { updateClipping(it) }
    }

    /**
     * Writes the clip, its book (with authors) and its labels; a label or book that is already
     * stored keeps its id.
     */
    open fun updateClipping(clipping: Clipping) {
        val bookId = clipping.book?.let { database.getBookDao().insertBookModel(it) }
        val clipId = insertClip(ClipEntity(clipping.id, clipping.text, clipping.creationDate, bookId)).toInt()
        deleteClipLabels(ArrayList(clipping.deletedTags.map { ClipLabelsCrossRef(clipId, it.id) }))
        insertClipLabels(ArrayList(clipping.tags.map { tag ->
            // A tag picked in the editor comes with id 0; a stored one is found by its unique text.
            val labelId = database.getTagDao().insertLabel(TagEntity(tag.id, tag.text)).takeIf { it != -1L }
                ?: database.query("SELECT labelId FROM label_table WHERE text = ?", arrayOf(tag.text))
                    .use { if (it.moveToFirst()) it.getLong(0) else tag.id.toLong() }
            ClipLabelsCrossRef(clipId, labelId.toInt())
        }))
        if (bookId != null) insertClipBook(ClipBookCrossRef(clipId, bookId)) else deleteClipBook(ClipBookCrossRef(clipId, 0))
    }
}
