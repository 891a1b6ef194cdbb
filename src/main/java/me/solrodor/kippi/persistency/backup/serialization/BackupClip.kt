package me.solrodor.kippi.persistency.backup.serialization

import androidx.annotation.Keep
import app.zentenor.Clipping
import java.io.Serializable

@Keep
data class BackupClip(
    val id: Int,
    val text: String,
    val tags: List<Int>,
    val book: Long? = null,
    val creationDate: String
) : Serializable {
    /**
     * Tags are stored as their ids, the keys of the tag map; the creation date is kept as its toString
     * text.
     */
    constructor(from: Clipping) : this(
        from.id,
        from.text,
        from.tags.map { it.id },
        from.book?.id,
        from.creationDate.toString()
    )
}
