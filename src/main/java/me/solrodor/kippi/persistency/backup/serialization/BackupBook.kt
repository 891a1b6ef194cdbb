package me.solrodor.kippi.persistency.backup.serialization

import androidx.annotation.Keep
import me.solrodor.kippi.businesslogic.model.Book
import java.io.Serializable

@Keep
data class BackupBook(
    val title: String,
    val covers: List<String>? = null,
    val authors: List<Long> = listOf(),
    val isbn10: String? = null,
    val isbn13: String? = null
) : Serializable {
    /**
     * Authors are stored only as ids, the keys of the author map in Backup.
     */
    constructor(from: Book) : this(
        from.title,
        from.covers,
        from.authors.map { it.id },
        from.isbn10,
        from.isbn13
    )
}
