/*
 * Serializable copy of an author, taken field by field from the model; its id also serves as its
 * key in Backup's author map.
 */
package me.solrodor.kippi.persistency.backup.serialization

import androidx.annotation.Keep
import me.solrodor.kippi.businesslogic.model.Author
import java.io.Serializable

@Keep
data class BackupAuthor(
    val id: Long,
    val name: String,
    val personalName: String?,
    val key: String
) : Serializable {
    constructor(from: Author) : this(
        from.id,
        from.name,
        from.personalName,
        from.key
    )
}
