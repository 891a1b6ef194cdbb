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
     * Tag ids become Int to match the tag map keys; the creation date is kept as its toString
     * text.
     */
    constructor(from: Clipping) : this(
        from.id,
        from.text,
        from.tags.map { it.id.toInt() },
        from.book?.id,
        from.creationDate.toString()
    )
}
